package almero.bigsun.dbj.com.childrenmusic.video;

import almero.bigsun.dbj.com.childrenmusic.activities.BaseActivity;
import almero.bigsun.dbj.com.childrenmusic.widgets.CustomToolbar;

/** SKELETON */
public class PlayerVideoViewActivity extends BaseActivity {
    @Override
    public CustomToolbar getToolbar() {
        return null;
    }
}
