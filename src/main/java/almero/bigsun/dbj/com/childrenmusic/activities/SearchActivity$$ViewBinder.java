/*
 * Connects a SearchActivity to its inflated layout: bind looks up each required view by id in the
 * source, assigns it to the matching activity field, and casts it where the field type is narrower
 * than View. It also attaches click listeners that forward to clearHistory and searchText. unbind
 * later clears the six view fields so the activity stops holding them, but the click listeners
 * stay on the views. The string passed with each lookup names the field or method it serves and
 * appears in the failure message when that view is absent.
 */
package almero.bigsun.dbj.com.childrenmusic.activities;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import almero.bigsun.dbj.com.childrenmusic.R;
import almero.bigsun.dbj.com.childrenmusic.widgets.CustomToolbar;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;

public class SearchActivity$$ViewBinder<T extends almero.bigsun.dbj.com.childrenmusic.activities.SearchActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tool_bar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.tool_bar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.et_search, "field 'mSearchView'");
    target.mSearchView = finder.castView(view, R.id.et_search, "field 'mSearchView'");
    view = finder.findRequiredView(source, R.id.ll_history, "field 'mHistoryContainer'");
    target.mHistoryContainer = finder.castView(view, R.id.ll_history, "field 'mHistoryContainer'");
    view = finder.findRequiredView(source, R.id.ll_container_history, "field 'mHistoryCoreView'");
    // The two container fields are typed View, so the found view is assigned without a cast.
    target.mHistoryCoreView = view;
    view = finder.findRequiredView(source, R.id.ll_container_results, "field 'mResultCoreView'");
    target.mResultCoreView = view;
    view = finder.findRequiredView(source, R.id.rv_search_result, "field 'mResultRecycler'");
    target.mResultRecycler = finder.castView(view, R.id.rv_search_result, "field 'mResultRecycler'");
    view = finder.findRequiredView(source, R.id.tv_clear_history, "method 'clearHistory'");
    // DebouncingOnClickListener drops repeat clicks that arrive before the first one has been
    // handled, so rapid double taps reach the target method once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clearHistory();
      }
    });
    view = finder.findRequiredView(source, R.id.iv_search, "method 'searchText'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.searchText();
      }
    });
  }

  /**
   * Only fields are cleared here; the listeners set in bind keep their reference to the target
   * until the views themselves go away.
   */
  @Override public void unbind(T target) {
    target.mToolbar = null;
    target.mSearchView = null;
    target.mHistoryContainer = null;
    target.mHistoryCoreView = null;
    target.mResultCoreView = null;
    target.mResultRecycler = null;
  }
}
