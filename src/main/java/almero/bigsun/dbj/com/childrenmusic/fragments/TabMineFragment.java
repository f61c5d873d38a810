package almero.bigsun.dbj.com.childrenmusic.fragments;

import android.support.v4.app.Fragment;

/** SKELETON */
public class TabMineFragment extends Fragment {
}
