/*
 * Binds the three view fields of TabLikeFragment from a view tree and clears them again. bind
 * looks up each id as a required view and stores it in the target; unbind sets the same fields
 * back to null.
 */
package almero.bigsun.dbj.com.childrenmusic.fragments;

import android.view.View;

import butterknife.ButterKnife;

import almero.bigsun.dbj.com.childrenmusic.R;
import almero.bigsun.dbj.com.childrenmusic.widgets.CustomToolbar;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;

public class TabLikeFragment$$ViewBinder<T extends almero.bigsun.dbj.com.childrenmusic.fragments.TabLikeFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tool_bar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.tool_bar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.music_list, "field 'mMusicRecyclerView'");
    target.mMusicRecyclerView = finder.castView(view, R.id.music_list, "field 'mMusicRecyclerView'");
    view = finder.findRequiredView(source, R.id.ll_empty_container, "field 'mEmptyView'");
    // The empty container is kept as a plain View, so this field needs no cast step.
    target.mEmptyView = view;
  }

  @Override
  public void unbind(T target) {
    target.mToolbar = null;
    target.mMusicRecyclerView = null;
    target.mEmptyView = null;
  }
}
