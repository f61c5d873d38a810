/*
 * Finds the title text and icon image inside the tab view passed as source and assigns them to a
 * TabItemView; unbind nulls both fields.
 */
package almero.bigsun.dbj.com.childrenmusic.activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import almero.bigsun.dbj.com.childrenmusic.R;

public class MainActivity$TabItemView$$ViewBinder<T extends MainActivity.TabItemView> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tab_title, "field 'titleView'");
    target.titleView = finder.castView(view, R.id.tab_title, "field 'titleView'");
    view = finder.findRequiredView(source, R.id.tab_icon, "field 'iconView'");
    target.iconView = finder.castView(view, R.id.tab_icon, "field 'iconView'");
  }

  /**
   * Clears only the two bound fields; the tab's coreView is set by TabItemView itself and is left
   * in place.
   */
  @Override public void unbind(T target) {
    target.titleView = null;
    target.iconView = null;
  }
}
