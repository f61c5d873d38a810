package almero.bigsun.dbj.com.childrenmusic.adpters;

import android.content.Context;

import almero.bigsun.dbj.com.childrenmusic.context.EventNames;
import almero.bigsun.dbj.com.childrenmusic.models.RecommendApp;

/**
 * Rows of recommended apps with their description; a tap on a row opens the item's link.
 */
public class RecomAppAdapter extends LinkItemAdapter<RecommendApp> {

    public RecomAppAdapter(Context context) {
        // Each subclass passes its own event id, so taps in each list are counted apart.
        super(context, EventNames.EVENT_RECOMMEND_APPS_ITEM_CLICK);
    }

    @Override
    String getDesc(RecommendApp item) {
        return item.getDescription();
    }
}
