/*
 * Registers a phone number in two steps. The send-code button makes a random six-digit code, keeps
 * it in mValidateCode and asks the server to text it. The submit button compares the typed code
 * with it, and only on a match sends the phone, the MD5 of the password and the nickname. Both
 * calls go through request, which shows a loading dialog, runs the call on the io scheduler and
 * gives the reply, or a network-error message, back on the main thread. sendCode and submit are
 * package-private hooks that FindPassActivity overrides while keeping onClick's check.
 */
package almero.bigsun.dbj.com.childrenmusic.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import almero.bigsun.dbj.com.childrenmusic.R;
import almero.bigsun.dbj.com.childrenmusic.context.AppContext;
import almero.bigsun.dbj.com.childrenmusic.https.ApiManager;
import almero.bigsun.dbj.com.childrenmusic.models.web.RegistMsgResponse;
import almero.bigsun.dbj.com.childrenmusic.models.web.UserRegistResponse;
import almero.bigsun.dbj.com.childrenmusic.utils.Tools;
import almero.bigsun.dbj.com.childrenmusic.widgets.AlertMessage;
import almero.bigsun.dbj.com.childrenmusic.widgets.CustomToolbar;

import java.util.Locale;
import java.util.Random;

import rx.Observable;
import rx.android.app.AppObservable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 注册: the app makes a 6-digit validate code, the server texts it to the phone and the user
 * types it back. FindPassActivity reuses this screen with other requests.
 */
public class RegistActivity extends BaseActivity implements View.OnClickListener {
    private CustomToolbar mToolbar;
    private EditText mEtPhone;
    private EditText mEtCode;
    /**
     * Package-private so FindPassActivity can change this field's hint and hide the nickname
     * field.
     */
    EditText mEtPass;
    EditText mEtNick;
    /**
     * Null until send-code is first pressed, so an early submit fails the equals check and shows
     * the wrong-code message; each press replaces it, so only the latest code is accepted.
     */
    private String mValidateCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_regist);
        mToolbar = (CustomToolbar) findViewById(R.id.tool_bar);
        mEtPhone = (EditText) findViewById(R.id.et_phone);
        mEtCode = (EditText) findViewById(R.id.et_code);
        mEtPass = (EditText) findViewById(R.id.et_password);
        mEtNick = (EditText) findViewById(R.id.et_nick);
        findViewById(R.id.bt_send_code).setOnClickListener(this);
        findViewById(R.id.bt_submit).setOnClickListener(this);
        showTitleBack();
        setTitle("注册");
    }

    @Override
    public CustomToolbar getToolbar() {
        return mToolbar;
    }

    @Override
    public void onClick(View v) {
        String phone = mEtPhone.getText().toString().trim();
        if (v.getId() == R.id.bt_send_code) {
            // nextInt(1000000) gives 0 to 999999, and %06d pads it to six digits, so 4821 becomes
            // "004821"; Locale.US keeps the digits ASCII.
            mValidateCode = String.format(Locale.US, "%06d", new Random().nextInt(1000000));
            sendCode(mValidateCode, phone);
        } else if (!mEtCode.getText().toString().trim().equals(mValidateCode)) {
            // Shown when the trimmed typed code differs from the last generated one; equality is
            // the only check before submit.
            AlertMessage.show(this, "验证码错误");
        } else {
            submit(phone, mEtPass.getText().toString().trim());
        }
    }

    void sendCode(String code, String phone) {
        request(ApiManager.getInstance().getUserService().sendRegistMessage(code, phone, "1"), new Action1<RegistMsgResponse>() {
            @Override
            public void call(RegistMsgResponse response) {
                RegistMsgResponse.MsgResult result = response.getValidateStatus();
                // Success gets a fixed confirmation; any other result shows its own description.
                AlertMessage.show(RegistActivity.this, result == RegistMsgResponse.MsgResult.SUCCESS ? "验证码已发送" : result.getDesc());
            }
        });
    }

    void submit(String phone, String password) {
        // Positional arguments: the password goes as an MD5 digest, the nickname trimmed, and the
        // fixed values and the app channel as given.
        request(ApiManager.getInstance().getUserService().userRegist(phone, Tools.getMD5(password), mEtNick.getText().toString().trim(),
                "", "1", "1", "", AppContext.getInstance().getAppChannel()), new Action1<UserRegistResponse>() {
            @Override
            public void call(UserRegistResponse response) {
                UserRegistResponse.RegistResult result = response.getRegisterStatus();
                if (result == UserRegistResponse.RegistResult.SUCCESS) {
                    AlertMessage.show(RegistActivity.this, "注册成功");
                    // finish only on success, so a failed registration keeps the typed fields.
                    finish();
                } else {
                    AlertMessage.show(RegistActivity.this, result.getDesc());
                }
            }
        });
    }

    /**
     * Sends the request with the loading dialog up and hands the answer to onResult on the main
     * thread.
     */
    <T> void request(Observable<T> observable, final Action1<T> onResult) {
        showLoadingDialog();
        // bindActivity ties delivery to this activity's lifecycle; subscribeOn moves the call off
        // the main thread and observeOn brings both callbacks back to it for the UI work.
        AppObservable.bindActivity(this, observable)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<T>() {
                    @Override
                    public void call(T response) {
                        // Both paths hide the dialog before anything else, so each request shows
                        // and hides it once.
                        hideLoadingDialog();
                        onResult.call(response);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Any failure, network or parsing alike, gets the same retry message and
                        // no onResult call.
                        hideLoadingDialog();
                        AlertMessage.show(RegistActivity.this, "请检查网络稍后重试");
                    }
                });
    }
}
