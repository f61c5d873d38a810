/*
 * Shows a splash info layout for one second, then opens MainActivity and finishes itself, unless
 * the activity is already finishing when the delay ends. A click handled by this activity also
 * goes to the main page and updates the welcome guide info in AppContext. The welcome ViewPager
 * stays hidden.
 */
package almero.bigsun.dbj.com.childrenmusic.activities;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.Window;

import almero.bigsun.dbj.com.childrenmusic.R;
import almero.bigsun.dbj.com.childrenmusic.adpters.WelcomePagerAdapter;
import almero.bigsun.dbj.com.childrenmusic.context.AppContext;
import almero.bigsun.dbj.com.childrenmusic.utils.Tools;
import almero.bigsun.dbj.com.childrenmusic.widgets.CustomToolbar;

public class SplashActivity extends BaseActivity implements View.OnClickListener {
    private static final int DURATION = 1000;
    private ViewPager mViewPager;
    private View mInfoLayout;

    private WelcomePagerAdapter mPagerAdapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before content is set, so this comes before
        // setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        mInfoLayout = findViewById(R.id.layout_info);
        mViewPager = (ViewPager) findViewById(R.id.vp_welecome);

        mViewPager.setVisibility(View.GONE);
        mInfoLayout.setVisibility(View.VISIBLE);
        // Posted on the view, so the delay starts once the message queue runs; it does nothing once
        // the user has left with back.
        mInfoLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!isFinishing()) {
                    gotoMainPage();
                }
            }
        }, DURATION);


    }

    @Override
    public void onClick(View v) {
        gotoMainPage();
        AppContext.getInstance().updateWelcomeGuidInfo();
    }

    void gotoMainPage() {
        Tools.startActivity(this, MainActivity.class);
        // Finishing removes the splash from the back stack, so pressing back on the main page does
        // not return here.
        finish();
    }

    @Override
    public CustomToolbar getToolbar() {
        // This screen has no toolbar.
        return null;
    }
}
