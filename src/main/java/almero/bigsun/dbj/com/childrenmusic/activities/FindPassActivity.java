package almero.bigsun.dbj.com.childrenmusic.activities;

import almero.bigsun.dbj.com.childrenmusic.widgets.CustomToolbar;

/** SKELETON */
public class FindPassActivity extends BaseActivity {
    @Override
    public CustomToolbar getToolbar() {
        return null;
    }
}
