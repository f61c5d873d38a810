/*
 * Shows a username and password form that sends a login request on submit, plus two tappable areas
 * that open the registration and password recovery screens. The login path hashes the password and
 * runs the request off the main thread. It maps the server's numeric status to an alert, and on
 * success stores the user's id and phone in the shared app context before closing.
 */
package almero.bigsun.dbj.com.childrenmusic.activities;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import almero.bigsun.dbj.com.childrenmusic.R;
import almero.bigsun.dbj.com.childrenmusic.context.AppContext;
import almero.bigsun.dbj.com.childrenmusic.https.ApiManager;
import almero.bigsun.dbj.com.childrenmusic.models.web.LoginResponse;
import almero.bigsun.dbj.com.childrenmusic.utils.Tools;
import almero.bigsun.dbj.com.childrenmusic.widgets.AlertMessage;
import almero.bigsun.dbj.com.childrenmusic.widgets.CustomToolbar;

import rx.android.app.AppObservable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class LoginActivity extends BaseActivity {
    @Bind(R.id.tv_login_username)
    EditText mLoginPhone;
    @Bind(R.id.tv_login_password)
    EditText mLoginPass;
    @Bind(R.id.login_btn)
    Button mLoginSubmit;
    /**
     * True from the moment a login request is subscribed until either callback runs, and login
     * ignores presses while it is set.
     */
    boolean isRequesting = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // Must follow setContentView, since binding looks up the views in the layout just set.
        ButterKnife.bind(this);
    }

    @Override
    public CustomToolbar getToolbar() {
        // Returns null, so this screen supplies no CustomToolbar.
        return null;
    }

    @OnClick(R.id.login_btn)
    void login() {
        String uname = mLoginPhone.getText().toString().trim();
        String pass = mLoginPass.getText().toString().trim();
        // Only the MD5 of the trimmed password is passed to the request, not the typed text.
        String reqPass = Tools.getMD5(pass);
        if (!isRequesting) {
            showLoadingDialog();
            // The request runs on the io scheduler and results come back on the main thread, where
            // the dialog and views can be touched.
            AppObservable.bindActivity(this, ApiManager.getInstance().getUserService().login(uname, reqPass, null))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<LoginResponse>() {
                        @Override
                        public void call(LoginResponse loginResponse) {
                            hideLoadingDialog();
                            // The status string is parsed to an int and mapped to a result; for
                            // example, a status mapping to PASS_ERROR shows only the
                            // wrong-password alert and leaves the screen open.
                            LoginResponse.LoginResult loginResult = LoginResponse.LoginResult.fromCode(Tools.parseInt(loginResponse.getLoginStatus()));
                            switch (loginResult){
                                case SUCCESS:
                                    AlertMessage.show(LoginActivity.this, "登陆成功");
                                    // On success the returned id and user name go into the shared
                                    // user info, which is saved before this screen closes.
                                    AppContext.getInstance().getUserInfo().setUserID(loginResponse.getUserID());
                                    AppContext.getInstance().getUserInfo().setPhoneNumber(loginResponse.getUserName());
                                    AppContext.getInstance().saveUserInfo(true);
                                    finish();
                                    break;
                                case PASS_ERROR:
                                    AlertMessage.show(LoginActivity.this, "密码错误");
                                    break;
                                case NAME_NOT_EXIST:
                                    AlertMessage.show(LoginActivity.this, "用户不存在");
                                    break;
                                case PARAM_ERROR:
                                    AlertMessage.show(LoginActivity.this, "用户名密码缺一不可");
                                    break;
                                case SYSERROR:
                                    AlertMessage.show(LoginActivity.this, "系统错误，请稍后重试");
                                    break;
                            }

                            // Any non-empty server message is shown as well, after the alert for
                            // the matched case.
                            if (!TextUtils.isEmpty(loginResponse.getLoginMessage())) {
                                AlertMessage.show(LoginActivity.this, loginResponse.getLoginMessage());
                            }

                            isRequesting = false;
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            hideLoadingDialog();
                            // Clearing the flag on failure lets the user retry after a network
                            // error.
                            isRequesting = false;
                            AlertMessage.show(LoginActivity.this, "请检查网络稍后重试");
                        }
                    });

            isRequesting = true;
        }
    }

    @OnClick(R.id.container_register_account)
    void gotoRegist() {
        startActivity(Tools.getIntent(this, RegistActivity.class));
    }

    @OnClick(R.id.container_find_account)
    void findPass() {
        startActivity(Tools.getIntent(this, FindPassActivity.class));
    }
}
