/*
 * Binds DownloadDetailActivity for ButterKnife by finding the fragment container by id and casting
 * it to FrameLayout in mContainer. unbind nulls that field.
 */
package almero.bigsun.dbj.com.childrenmusic.activities;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

import almero.bigsun.dbj.com.childrenmusic.R;

public class DownloadDetailActivity$$ViewBinder<T extends DownloadDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.fl_container, "field 'mContainer'");
    target.mContainer = finder.<FrameLayout>castView(view, R.id.fl_container, "field 'mContainer'");
  }

  @Override public void unbind(T target) {
    target.mContainer = null;
  }
}
