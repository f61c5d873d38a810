/*
 * Frame that finds its pager once inflated and gives it an adapter whose item taps open the link
 * stored in the tapped view's tag. setBannerData swaps the adapter's data and refreshes it, and
 * run moves one page on, with smooth scrolling, when there is more than one banner. The pager and
 * adapter exist only after onFinishInflate, so the other methods need the widget inflated from XML
 * first.
 */
package almero.bigsun.dbj.com.childrenmusic.widgets;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import almero.bigsun.dbj.com.childrenmusic.R;
import almero.bigsun.dbj.com.childrenmusic.context.EventNames;
import almero.bigsun.dbj.com.childrenmusic.models.BannerModel;
import almero.bigsun.dbj.com.childrenmusic.widgets.adapter.BannerPagerAdapter;

import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

/**
 * The home list's banner: a pager of banners whose tap opens the banner's link. Each run, which
 * PollingHelper makes every few seconds, moves on to the next banner.
 */
public class BannerWidget extends FrameLayout implements Runnable {

    private ViewPager mPager;
    private BannerPagerAdapter mAdapter;

    public BannerWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mPager = (ViewPager) findViewById(R.id.vp_banner);
        mAdapter = new BannerPagerAdapter(getContext(), new OnClickListener() {
            @Override
            public void onClick(View v) {
                String link = (String) v.getTag();
                // A missing or empty link makes the tap do nothing, not even the analytics event.
                if (!TextUtils.isEmpty(link)) {
                    MobclickAgent.onEvent(getContext(), EventNames.EVENT_HOME_BANNER_CLICK);
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
                    // NEW_TASK lets the view's context start the viewer even when that context is
                    // not an activity.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    getContext().startActivity(intent);
                }
            }
        });
        mPager.setAdapter(mAdapter);
    }

    public void setBannerData(ArrayList<BannerModel> banners) {
        mAdapter.setData(banners);
        mAdapter.notifyDataSetChanged();
    }

    public int getCurrentBanner() {
        return mPager.getCurrentItem();
    }

    @Override
    public void run() {
        if (mAdapter.getCount() > 1) {
            // With two banners on page 0 this asks for page 1; what a request past the last page
            // does is left to the pager and its adapter.
            mPager.setCurrentItem(mPager.getCurrentItem() + 1, true);
        }
    }
}
