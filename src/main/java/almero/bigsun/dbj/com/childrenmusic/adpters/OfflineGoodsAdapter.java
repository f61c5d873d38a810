package almero.bigsun.dbj.com.childrenmusic.adpters;

import android.content.Context;

import almero.bigsun.dbj.com.childrenmusic.context.EventNames;
import almero.bigsun.dbj.com.childrenmusic.models.OfflineGoods;

/**
 * Rows of the offline store's goods with their price; a tap on a row opens the item's link.
 */
public class OfflineGoodsAdapter extends LinkItemAdapter<OfflineGoods> {

    public OfflineGoodsAdapter(Context context) {
        // Each subclass passes its own event id, so taps in each list are counted apart.
        super(context, EventNames.EVENT_OFFLINE_STORE_ITEM_CLICK);
    }

    @Override
    String getDesc(OfflineGoods item) {
        // The price is shown as returned after the yuan sign, with no formatting added here.
        return "￥" + item.getPrice();
    }
}
