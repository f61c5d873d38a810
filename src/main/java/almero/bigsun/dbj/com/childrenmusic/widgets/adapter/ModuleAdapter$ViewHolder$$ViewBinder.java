/*
 * Binds ModuleAdapter.ViewHolder's tbName to the ToggleButton with id module_name found in the
 * source view, and nulls it on unbind. findRequiredView fails with an error naming the field if
 * that view is absent.
 */
package almero.bigsun.dbj.com.childrenmusic.widgets.adapter;

import android.view.View;
import android.widget.ToggleButton;

import butterknife.ButterKnife;

import almero.bigsun.dbj.com.childrenmusic.R;

public class ModuleAdapter$ViewHolder$$ViewBinder<T extends ModuleAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.module_name, "field 'tbName'");
    target.tbName = (ToggleButton) finder.castView(view, R.id.module_name, "field 'tbName'");
  }

  @Override public void unbind(T target) {
    target.tbName = null;
  }
}
