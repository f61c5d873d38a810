/*
 * Connects RecomendAppsActivity's toolbar and app list fields to views found in its layout, and
 * clears them on unbind.
 */
package almero.bigsun.dbj.com.childrenmusic.activities;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import almero.bigsun.dbj.com.childrenmusic.R;
import almero.bigsun.dbj.com.childrenmusic.widgets.CustomToolbar;

public class RecomendAppsActivity$$ViewBinder<T extends RecomendAppsActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view is found by id and then cast to the field's declared type; a missing view makes bind
   * fail with the quoted field name.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tool_bar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.tool_bar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.rv_apps, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.rv_apps, "field 'mRecyclerView'");
  }

  /**
   * Nulls both fields so the activity no longer keeps the views.
   */
  @Override public void unbind(T target) {
    target.mToolbar = null;
    target.mRecyclerView = null;
  }
}
