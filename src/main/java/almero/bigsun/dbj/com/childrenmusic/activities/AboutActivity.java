/*
 * Shows the about screen. After the layout is inflated and the views are bound, it enables the
 * toolbar back button, sets the title and fills the version label from the app context. Tapping
 * the license text opens a fixed web address in whatever app handles ACTION_VIEW.
 */
package almero.bigsun.dbj.com.childrenmusic.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import almero.bigsun.dbj.com.childrenmusic.R;
import almero.bigsun.dbj.com.childrenmusic.context.AppContext;
import almero.bigsun.dbj.com.childrenmusic.widgets.CustomToolbar;

/**
 * 关于页
 */
public class AboutActivity extends BaseActivity {

    @Bind(R.id.tv_app_name)
    TextView  mTvAppVer;

    @Bind(R.id.tool_bar)
    CustomToolbar mToolbar;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        // Must run before the next three calls, because all of them read fields that the binder
        // fills. Without it, mTvAppVer is null and setText throws.
        ButterKnife.bind(this);
        showTitleBack();
        setTitle("关于");
        mTvAppVer.setText("当前版本:" + AppContext.getInstance().getAppVersion());
    }

    @Override
    public CustomToolbar getToolbar() {
        return mToolbar;
    }


    @OnClick(R.id.tv_license)
     void onLicenseClick() {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        Uri content_url = Uri.parse("http://www.music-vendor.example");
        intent.setData(content_url);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

}
