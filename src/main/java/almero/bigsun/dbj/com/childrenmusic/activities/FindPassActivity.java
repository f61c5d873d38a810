/*
 * Turns the registration screen into a password reset: onCreate relabels it and hides the nickname
 * field, and the two overrides send the recovery requests instead. RegistActivity.onClick still
 * creates the code and checks the typed one, so submit runs only for a phone whose code matched.
 */
package almero.bigsun.dbj.com.childrenmusic.activities;

import android.os.Bundle;
import android.view.View;

import almero.bigsun.dbj.com.childrenmusic.https.ApiManager;
import almero.bigsun.dbj.com.childrenmusic.models.web.FindPassMsgResponse;
import almero.bigsun.dbj.com.childrenmusic.models.web.UpdatePassResponse;
import almero.bigsun.dbj.com.childrenmusic.utils.Tools;
import almero.bigsun.dbj.com.childrenmusic.widgets.AlertMessage;

import rx.functions.Action1;

/**
 * 找回密码: the registration screen without the nickname; the validated phone gets a new password.
 */
public class FindPassActivity extends RegistActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("找回密码");
        // Only the hint changes; the field is the same view RegistActivity bound.
        mEtPass.setHint("新密码");
        // GONE also frees its space; this submit never reads the nickname.
        mEtNick.setVisibility(View.GONE);
    }

    @Override
    void sendCode(String code, String phone) {
        // The reply's status description is shown whatever it is, success included.
        request(ApiManager.getInstance().getUserService().sendPassFindMessage(code, phone, "1"), new Action1<FindPassMsgResponse>() {
            @Override
            public void call(FindPassMsgResponse response) {
                AlertMessage.show(FindPassActivity.this, response.getValidateStatus().getDesc());
            }
        });
    }

    @Override
    void submit(String phone, String password) {
        request(ApiManager.getInstance().getUserService().updateUserPass(phone, Tools.getMD5(password)), new Action1<UpdatePassResponse>() {
            @Override
            public void call(UpdatePassResponse response) {
                AlertMessage.show(FindPassActivity.this, response.getStatus().getDesc());
                // Only success closes the screen; on any other status the message shows and the
                // fields stay for another try.
                if (response.getStatus() == UpdatePassResponse.PassUpdateResult.SUCCESS) {
                    finish();
                }
            }
        });
    }
}
