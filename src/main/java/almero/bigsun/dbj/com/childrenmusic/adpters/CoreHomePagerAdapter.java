/*
 * Supplies the five fragments of the core layout's ViewPager, one per MainActivity TAB_CORE
 * constant. The video and audio homes are the same fragment class and differ only in the type that
 * HomePagerAdapter.withType puts in their arguments; the favourites page gets the audio type under
 * its own key, and the download overview and mine pages take no arguments.
 */
package almero.bigsun.dbj.com.childrenmusic.adpters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import almero.bigsun.dbj.com.childrenmusic.activities.MainActivity;
import almero.bigsun.dbj.com.childrenmusic.fragments.TabCoreDownloadFragment;
import almero.bigsun.dbj.com.childrenmusic.fragments.TabHomeFragment;
import almero.bigsun.dbj.com.childrenmusic.fragments.TabLikeFragment;
import almero.bigsun.dbj.com.childrenmusic.fragments.TabMineFragment;

/**
 * The five pages of the core layout, in MainActivity's TAB_CORE_* order: video and audio homes,
 * favourites, the download overview and mine.
 */
public class CoreHomePagerAdapter extends FragmentPagerAdapter {

    public CoreHomePagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case MainActivity.TAB_CORE_VIDEO:
                return HomePagerAdapter.withType(new TabHomeFragment(), TabHomeFragment.RESOURCE_TYPE, "mp4");
            case MainActivity.TAB_CORE_AUDIO:
                return HomePagerAdapter.withType(new TabHomeFragment(), TabHomeFragment.RESOURCE_TYPE, "mp3");
            case MainActivity.TAB_CORE_LIKE:
                return HomePagerAdapter.withType(new TabLikeFragment(), TabLikeFragment.DATA_RESOURCE_TYPE, "mp3");
            case MainActivity.TAB_CORE_DOWNLOAD:
                return new TabCoreDownloadFragment();
            // Every position not matched above, the fifth included, gives the mine page.
            default:
                return new TabMineFragment();
        }
    }

    @Override
    public int getCount() {
        // Must stay equal to the number of TAB_CORE pages; the switch names four and default takes
        // the rest.
        return 5;
    }
}
