/*
 * Supplies MainActivity's four pages, each position matching a TAB_ constant. The home, like and
 * download fragments all get "mp3" in their arguments, each under its own key, through withType,
 * which CoreHomePagerAdapter also uses; the mine page takes no arguments.
 */
package almero.bigsun.dbj.com.childrenmusic.adpters;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import almero.bigsun.dbj.com.childrenmusic.activities.MainActivity;
import almero.bigsun.dbj.com.childrenmusic.fragments.TabDownloadFragment;
import almero.bigsun.dbj.com.childrenmusic.fragments.TabHomeFragment;
import almero.bigsun.dbj.com.childrenmusic.fragments.TabLikeFragment;
import almero.bigsun.dbj.com.childrenmusic.fragments.TabMineFragment;

/**
 * MainActivity's four pages, in MainActivity's TAB_* order, all of the audio type.
 */
public class HomePagerAdapter extends FragmentPagerAdapter {

    public HomePagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case MainActivity.TAB_HOME:
                return withType(new TabHomeFragment(), TabHomeFragment.RESOURCE_TYPE, "mp3");
            case MainActivity.TAB_LIKE:
                return withType(new TabLikeFragment(), TabLikeFragment.DATA_RESOURCE_TYPE, "mp3");
            case MainActivity.TAB_DOWNLOAD:
                // The download fragment's key is the literal "dataType", where the other two pages
                // use their class constants.
                return withType(new TabDownloadFragment(), "dataType", "mp3");
            default:
                // Every other position, the fourth included, gives the mine page.
                return new TabMineFragment();
        }
    }

    @Override
    public int getCount() {
        return 4;
    }

    /**
     * Replaces any arguments the fragment had; it is called here only on new fragments, before the
     * pager adds them.
     */
    static Fragment withType(Fragment fragment, String key, String type) {
        Bundle bundle = new Bundle();
        bundle.putString(key, type);
        fragment.setArguments(bundle);
        return fragment;
    }
}
