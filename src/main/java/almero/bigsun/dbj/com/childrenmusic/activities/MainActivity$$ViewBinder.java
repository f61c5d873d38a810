/*
 * Looks up the main screen's views in the source by resource id and assigns them to MainActivity's
 * pager, player view and five-element tab array. unbind clears those same fields so the activity
 * stops holding the views. findRequiredView fails when an id is missing, so the layout must
 * contain all seven ids.
 */
package almero.bigsun.dbj.com.childrenmusic.activities;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import almero.bigsun.dbj.com.childrenmusic.R;
import almero.bigsun.dbj.com.childrenmusic.widgets.MusicPlayerView;

public class MainActivity$$ViewBinder<T extends MainActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.activity_home_viewpager, "field 'mViewPager'");
    target.mViewPager = finder.castView(view, R.id.activity_home_viewpager, "field 'mViewPager'");
    view = finder.findRequiredView(source, R.id.music_player_view, "field 'musicPlayerView'");
    target.musicPlayerView = finder.castView(view, R.id.music_player_view, "field 'musicPlayerView'");
    // The array order tab_0 through tab_4 fixes the slots that MainActivity hands out with
    // ++index, so the first tab built always gets tab_0.
    target.mTabIndicators = ButterKnife.Finder.arrayOf(finder.<View>findRequiredView(source, R.id.tab_0, "field 'mTabIndicators'"), finder.<View>findRequiredView(source, R.id.tab_1, "field 'mTabIndicators'"), finder.<View>findRequiredView(source, R.id.tab_2, "field 'mTabIndicators'"), finder.<View>findRequiredView(source, R.id.tab_3, "field 'mTabIndicators'"), finder.<View>findRequiredView(source, R.id.tab_4, "field 'mTabIndicators'"));
  }

  @Override public void unbind(T target) {
    target.mViewPager = null;
    target.musicPlayerView = null;
    target.mTabIndicators = null;
  }
}
