/*
 * Connects a TabHomeFragment to its inflated layout for ButterKnife. bind looks up each required
 * view by id in source and stores six of them in the fragment's fields. It also wires four
 * clickable views to fragment methods through debouncing listeners. unbind clears only those six
 * view fields.
 */
package almero.bigsun.dbj.com.childrenmusic.fragments;

import android.view.View;
import android.widget.GridView;
import android.widget.HorizontalScrollView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import almero.bigsun.dbj.com.childrenmusic.R;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;

public class TabHomeFragment$$ViewBinder<T extends almero.bigsun.dbj.com.childrenmusic.fragments.TabHomeFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the id is absent from source.
    // castView then narrows the found View to the field's declared type, here GridView.
    view = finder.findRequiredView(source, R.id.gv_modules, "field 'mModuleGridView'");
    target.mModuleGridView = finder.castView(view, R.id.gv_modules, "field 'mModuleGridView'");
    view = finder.findRequiredView(source, R.id.music_list, "field 'mMusicRecyclerView'");
    target.mMusicRecyclerView = finder.castView(view, R.id.music_list, "field 'mMusicRecyclerView'");
    view = finder.findRequiredView(source, R.id.loading, "field 'mLoadingView'");
    // Fields declared as plain View take the found view directly, so no cast step is needed.
    target.mLoadingView = view;
    view = finder.findRequiredView(source, R.id.title_type_scroller, "field 'mScrollView'");
    target.mScrollView = finder.castView(view, R.id.title_type_scroller, "field 'mScrollView'");
    view = finder.findRequiredView(source, R.id.ll_neterror, "field 'netErrorView'");
    target.netErrorView = view;
    view = finder.findRequiredView(source, R.id.divider_home, "field 'dividerLine'");
    target.dividerLine = view;
    view = finder.findRequiredView(source, R.id.iv_type_more, "method 'onMoreTypeClick'");
    // DebouncingOnClickListener drops repeat taps that arrive close after an accepted one, then
    // calls doClick. Only the more-type handler passes the clicked view on to the fragment.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onMoreTypeClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.music_search, "method 'gotoMusicSearch'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.gotoMusicSearch();
        }
      });
    view = finder.findRequiredView(source, R.id.bt_retry, "method 'onRetryClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onRetryClick();
        }
      });
    view = finder.findRequiredView(source, R.id.bt_view_downloaded, "method 'onGotoDownloadTab'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onGotoDownloadTab();
        }
      });
  }

  /**
   * Nulls the view fields but leaves the click listeners installed on the views.
   */
  @Override public void unbind(T target) {
    target.mModuleGridView = null;
    target.mMusicRecyclerView = null;
    target.mLoadingView = null;
    target.mScrollView = null;
    target.netErrorView = null;
    target.dividerLine = null;
  }
}
