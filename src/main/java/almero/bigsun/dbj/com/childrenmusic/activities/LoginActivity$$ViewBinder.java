/*
 * Wires the login screen's views to a LoginActivity. bind looks up the username, password and
 * submit views by id and stores them in the activity's fields. It attaches click listeners that
 * call login, gotoRegist and findPass, and unbind later clears the stored fields.
 */
package almero.bigsun.dbj.com.childrenmusic.activities;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import almero.bigsun.dbj.com.childrenmusic.R;

// Generated code from Butter Knife. Do not modify!
public class LoginActivity$$ViewBinder<T extends LoginActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description if the id is absent, and castView
    // converts the found view to the field's declared type.
    view = finder.findRequiredView(source, R.id.tv_login_username, "field 'mLoginPhone'");
    target.mLoginPhone = finder.castView(view, R.id.tv_login_username, "field 'mLoginPhone'");
    view = finder.findRequiredView(source, R.id.tv_login_password, "field 'mLoginPass'");
    target.mLoginPass = finder.castView(view, R.id.tv_login_password, "field 'mLoginPass'");
    view = finder.findRequiredView(source, R.id.login_btn, "field 'mLoginSubmit' and method 'login'");
    target.mLoginSubmit = finder.castView(view, R.id.login_btn, "field 'mLoginSubmit'");
    // The listener goes on the same view stored as the submit button, and debouncing keeps a rapid
    // double tap from calling login twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.login();
      }
    });
    view = finder.findRequiredView(source, R.id.container_register_account, "method 'gotoRegist'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.gotoRegist();
      }
    });
    view = finder.findRequiredView(source, R.id.container_find_account, "method 'findPass'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.findPass();
      }
    });
  }

  /**
   * Only the three fields are cleared; the click listeners set in bind stay on their views.
   */
  @Override public void unbind(T target) {
    target.mLoginPhone = null;
    target.mLoginPass = null;
    target.mLoginSubmit = null;
  }
}
