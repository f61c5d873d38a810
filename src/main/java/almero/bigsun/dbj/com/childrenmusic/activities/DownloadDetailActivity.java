/*
 * Hosts a TabDownloadFragment for one resource type named in the launching intent. onCreate reads
 * the type and a downloading-only flag. It closes at once if the type is null or empty, and
 * otherwise picks an audio or video title. It passes the type, a back-title flag and a UI mode to
 * the fragment through its arguments.
 */
package almero.bigsun.dbj.com.childrenmusic.activities;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.FrameLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import almero.bigsun.dbj.com.childrenmusic.R;
import almero.bigsun.dbj.com.childrenmusic.fragments.TabDownloadFragment;
import almero.bigsun.dbj.com.childrenmusic.widgets.CustomToolbar;

/**
 * 下载详情
 */
public class DownloadDetailActivity extends BaseActivity {


    @Bind(R.id.fl_container)
    FrameLayout mContainer;

    public static final String DATA_RESOURCE_TYPE= "dataType";

    public static final String DATA_DOWNLOADING_ONLY = "downLoadingOnly";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_download_detail);
        ButterKnife.bind(this);
        showTitleBack();
        String dataType = getIntent().getStringExtra(DATA_RESOURCE_TYPE);
        boolean downloadingOnly = getIntent().getBooleanExtra(DATA_DOWNLOADING_ONLY, false);
        if(TextUtils.isEmpty(dataType)) {
            this.finish();
            return;
        }
        // Only "mp3" selects the audio title, and any other non-empty type gets the video title.
        setTitle( "mp3".equals(dataType) ? "音频下载列表" : "视频下载列表");

        TabDownloadFragment f = new TabDownloadFragment();
        Bundle bundle = new Bundle();
        bundle.putString("dataType", dataType);
        bundle.putBoolean("titleBack", true);
        // Example: a downloading-only flag of true gives uiMode 1, and a missing or false flag
        // gives 0.
        bundle.putInt("uiMode", downloadingOnly ? 1 : 0);
        f.setArguments(bundle);
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_container, f).commit();
    }

    /**
     * Returning null makes showTitleBack and setTitle above no-ops for this screen.
     */
    @Override
    public CustomToolbar getToolbar() {
        return null;
    }
}
