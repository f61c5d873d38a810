/*
 * Drives a full account flow through the real screens. A new phone number is registered with a
 * code sent to it, its password is reset on the find-password screen, and the login screen then
 * signs in with the new password. Static helpers open the activity the previous screen started,
 * type into fields, click and wait for an expected toast, and request a code. Each step is
 * therefore checked by the toast the app shows.
 */
package almero.bigsun.dbj.com.childrenmusic.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import almero.bigsun.dbj.com.childrenmusic.AppTestBase;
import almero.bigsun.dbj.com.childrenmusic.R;
import almero.bigsun.dbj.com.childrenmusic.context.AppContext;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class RegistActivityTest extends AppTestBase {

    /**
     * Pops the next started intent from `from`, checks that it targets cls and builds that
     * activity through setup; the assertion fails if a different screen was started.
     */
    static <T extends Activity> T open(Activity from, Class<T> cls) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * Idles the main looper so the click's posted work runs, then waits, because a toast that
     * depends on a network reply may appear later.
     */
    static void click(Activity activity, int id, String expectedToast) throws Exception {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        waitFor(() -> expectedToast.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Asks for a code for the phone and shows the answer; returns the digits the phone got, if any. */
    static String sendCode(Activity activity, String phone, String expectedToast) throws Exception {
        type(activity, R.id.et_phone, phone);
        click(activity, R.id.bt_send_code, expectedToast);
        String message = server.lastMessage(phone);
        // Keeps only the digits of the last message sent to the phone; for example, a message
        // carrying code 123456 gives "123456". Returns null when nothing was sent.
        return message == null ? null : message.replaceAll("\\D", "");
    }

    @Test
    public void registerThenSetNewPasswordThenLogin() throws Exception {
        // Starts logged out, so the login entry leads to the login screen.
        AppContext.getInstance().clearUserInfo();
        MainActivity main = startApp();
        main.findViewById(R.id.tab_3).performClick();
        main.findViewById(R.id.tv_login).performClick();
        LoginActivity login = open(main, LoginActivity.class);
        login.findViewById(R.id.container_register_account).performClick();
        RegistActivity regist = open(login, RegistActivity.class);

        // While the server fails, the network-error toast must appear before any code is sent.
        server.setFailing(true);
        sendCode(regist, "13900000001", "请检查网络稍后重试");
        server.setFailing(false);
        // 13800000000 is expected to be registered already, so it gets the already-registered
        // toast instead of a code.
        sendCode(regist, "13800000000", "用户名已经注册");
        String code = sendCode(regist, "13900000001", "验证码已发送");
        assertEquals(6, code.length());
        type(regist, R.id.et_password, "123456");
        // Appending a digit makes the code wrong; the register request count stays the same, so
        // the app rejects it before calling the server.
        type(regist, R.id.et_code, code + "0");
        int registers = server.requestCount("/rest/android/user/inputUserInfo");
        click(regist, R.id.bt_submit, "验证码错误");
        assertEquals(registers, server.requestCount("/rest/android/user/inputUserInfo"));
        type(regist, R.id.et_code, code);
        // With the correct code but no nickname yet, the form is rejected as incomplete.
        click(regist, R.id.bt_submit, "注册信息不完整");
        type(regist, R.id.et_nick, "小明");
        click(regist, R.id.bt_submit, "注册成功");
        assertTrue(regist.isFinishing());

        // The login screen stays open under registration and is reused to open find-password.
        login.findViewById(R.id.container_find_account).performClick();
        FindPassActivity find = open(login, FindPassActivity.class);
        // An unregistered number is refused before the registered one gets a code.
        sendCode(find, "13900000009", "账号未注册...");
        code = sendCode(find, "13900000001", "验证码发送成功，请注意查收...");
        type(find, R.id.et_code, code);
        type(find, R.id.et_password, "abcdef");
        click(find, R.id.bt_submit, "找回密码成功");
        assertTrue(find.isFinishing());

        // Logging in with the password set through find-password shows that the reset took effect.
        type(login, R.id.tv_login_username, "13900000001");
        type(login, R.id.tv_login_password, "abcdef");
        click(login, R.id.login_btn, "登陆成功");
        assertTrue(login.isFinishing());
    }
}
