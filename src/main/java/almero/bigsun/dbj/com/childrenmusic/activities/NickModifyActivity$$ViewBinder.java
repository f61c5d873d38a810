/*
 * Wires up the nickname screen: it stores the panel container and the nickname field on the
 * activity, and sends clicks on both the OK and cancel buttons to onButtonClick, which tells them
 * apart by view id. DebouncingOnClickListener suppresses rapid repeat clicks. unbind clears the
 * two fields but leaves the click listeners on the views.
 */
package almero.bigsun.dbj.com.childrenmusic.activities;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import almero.bigsun.dbj.com.childrenmusic.R;

public class NickModifyActivity$$ViewBinder<T extends NickModifyActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ll_op_container, "field 'mOperateContainer'");
    // Assigned with no cast, since the field is declared as a plain View.
    target.mOperateContainer = view;
    view = finder.findRequiredView(source, R.id.et_nick, "field 'mEtNick'");
    target.mEtNick = finder.castView(view, R.id.et_nick, "field 'mEtNick'");
    view = finder.findRequiredView(source, R.id.bt_ok, "method 'onButtonClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onButtonClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.bt_cancel, "method 'onButtonClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onButtonClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.mOperateContainer = null;
    target.mEtNick = null;
  }
}
