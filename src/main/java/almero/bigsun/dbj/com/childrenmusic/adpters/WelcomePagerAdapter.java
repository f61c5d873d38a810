package almero.bigsun.dbj.com.childrenmusic.adpters;

import android.support.v4.view.PagerAdapter;
import android.view.View;

/**
 * Welcome guide pages; the guide has no pages yet.
 */
public class WelcomePagerAdapter extends PagerAdapter {

    @Override
    public int getCount() {
        // With no pages, the ViewPager never asks for a page view, so PagerAdapter's default
        // instantiateItem, which throws, is never reached.
        return 0;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Each page object is its own view.
        return view == object;
    }
}
