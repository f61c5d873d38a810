/*
 * Binds the four views of TabCoreDownloadFragment by id from a source view and clears them again.
 * bind looks up each required view, casts it where the field type needs it, and assigns it
 * straight to the fragment's package-visible fields; unbind nulls the same four fields.
 */
package almero.bigsun.dbj.com.childrenmusic.fragments;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import almero.bigsun.dbj.com.childrenmusic.R;
import almero.bigsun.dbj.com.childrenmusic.widgets.CustomToolbar;

public class TabCoreDownloadFragment$$ViewBinder<T extends TabCoreDownloadFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tool_bar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.tool_bar, "field 'mToolbar'");
    // mEmptyView is declared as a plain View, so no cast is needed here.
    view = finder.findRequiredView(source, R.id.ll_empty_container, "field 'mEmptyView'");
    target.mEmptyView = view;
    view = finder.findRequiredView(source, R.id.tv_empty_hint, "field 'mEmptyHint'");
    target.mEmptyHint = finder.castView(view, R.id.tv_empty_hint, "field 'mEmptyHint'");
    view = finder.findRequiredView(source, R.id.ll_containers, "field 'contentContainer'");
    target.contentContainer = finder.castView(view, R.id.ll_containers, "field 'contentContainer'");
  }

  @Override public void unbind(T target) {
    target.mToolbar = null;
    target.mEmptyView = null;
    target.mEmptyHint = null;
    target.contentContainer = null;
  }
}
