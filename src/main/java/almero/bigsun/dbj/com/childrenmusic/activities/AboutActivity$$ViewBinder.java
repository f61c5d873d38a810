/*
 * Wires AboutActivity's views for ButterKnife. bind looks up the toolbar and the version label by
 * id and stores them in the activity's package-visible fields. It then puts a debounced click
 * listener on the license view that calls onLicenseClick. unbind clears only the two fields, so
 * the listener stays on the view.
 */
package almero.bigsun.dbj.com.childrenmusic.activities;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import almero.bigsun.dbj.com.childrenmusic.R;
import almero.bigsun.dbj.com.childrenmusic.widgets.CustomToolbar;

public class AboutActivity$$ViewBinder<T extends AboutActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tool_bar, "field 'mToolbar'");
    target.mToolbar = finder.<CustomToolbar>castView(view, R.id.tool_bar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.tv_app_name, "field 'mTvAppVer'");
    target.mTvAppVer = finder.<TextView>castView(view, R.id.tv_app_name, "field 'mTvAppVer'");
    // findRequiredView throws if the layout has no view with this id, so the layout must keep all
    // three ids.
    view = finder.findRequiredView(source, R.id.tv_license, "method 'onLicenseClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onLicenseClick();
      }
    });
  }

  @Override public void unbind(T target) {
    target.mToolbar = null;
    target.mTvAppVer = null;
  }
}
