/*
 * Connects OfflineStoreActivity's toolbar and offline-resource list fields to views found in its
 * layout, and clears both fields again on unbind.
 */
package almero.bigsun.dbj.com.childrenmusic.activities;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import almero.bigsun.dbj.com.childrenmusic.R;
import almero.bigsun.dbj.com.childrenmusic.widgets.CustomToolbar;

public class OfflineStoreActivity$$ViewBinder<T extends OfflineStoreActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each field is looked up by id in source and cast to its declared type; a missing view makes
   * findRequiredView fail, reporting the quoted field name.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tool_bar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.tool_bar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.lv_offline_resource, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.lv_offline_resource, "field 'mRecyclerView'");
  }

  /**
   * Drops both view references so the activity stops holding them.
   */
  @Override public void unbind(T target) {
    target.mToolbar = null;
    target.mRecyclerView = null;
  }
}
