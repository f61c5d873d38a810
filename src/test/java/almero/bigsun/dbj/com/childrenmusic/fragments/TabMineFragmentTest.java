/*
 * Exercises the "mine" tab and the screens it opens: login and logout, nickname, avatar and
 * birthday changes checked against the server, entry links, cache clearing, and the panels'
 * tap-outside closing. The helpers open a started activity from its intent, click and wait for a
 * toast, and read a user back from the server.
 */
package almero.bigsun.dbj.com.childrenmusic.fragments;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;

import almero.bigsun.dbj.com.childrenmusic.AppTestBase;
import almero.bigsun.dbj.com.childrenmusic.R;
import almero.bigsun.dbj.com.childrenmusic.activities.AboutActivity;
import almero.bigsun.dbj.com.childrenmusic.activities.AvatarPickActivity;
import almero.bigsun.dbj.com.childrenmusic.activities.LoginActivity;
import almero.bigsun.dbj.com.childrenmusic.activities.MainActivity;
import almero.bigsun.dbj.com.childrenmusic.activities.NickModifyActivity;
import almero.bigsun.dbj.com.childrenmusic.activities.OfflineStoreActivity;
import almero.bigsun.dbj.com.childrenmusic.activities.RecomendAppsActivity;
import almero.bigsun.dbj.com.childrenmusic.context.AppContext;
import almero.bigsun.dbj.com.childrenmusic.https.ApiManager;
import almero.bigsun.dbj.com.childrenmusic.https.service.UserService;
import almero.bigsun.dbj.com.childrenmusic.models.HotActivityInfo;
import almero.bigsun.dbj.com.childrenmusic.models.UserInfo;
import almero.bigsun.dbj.com.childrenmusic.utils.Tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class TabMineFragmentTest extends AppTestBase {

    static <T extends Activity> T open(Activity from, Class<T> cls) {
        // Takes the intent the source activity last started, checks its target class, then builds
        // that activity through setup.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    static void click(Activity activity, int id, String expectedToast) throws Exception {
        activity.findViewById(id).performClick();
        // Idling the main looper runs work posted by the click before the toast is polled.
        shadowOf(Looper.getMainLooper()).idle();
        waitFor(() -> expectedToast.equals(ShadowToast.getTextOfLatestToast()));
    }

    static void login(LoginActivity login, String name, String pass, String expectedToast) throws Exception {
        ((EditText) login.findViewById(R.id.tv_login_username)).setText(name);
        ((EditText) login.findViewById(R.id.tv_login_password)).setText(pass);
        click(login, R.id.login_btn, expectedToast);
    }

    static void writeJpeg(File file) throws Exception {
        try (FileOutputStream out = new FileOutputStream(file)) {
            // A small real JPEG, so code that decodes the picked or cropped file gets a valid
            // image.
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
    }

    static UserInfo serverUser(String userID) {
        // Blocks on the first emission of the user-info request and returns the first user in its
        // data.
        return ApiManager.getInstance().getUserService().getUserInfo(userID).toBlocking().first().getData().get(0);
    }

    @Test
    public void loginShowsUserAndLogoutReturns() throws Exception {
        // With no stored user, the tab shows the login entry and hides the user panel.
        AppContext.getInstance().clearUserInfo();
        MainActivity main = startApp();
        main.findViewById(R.id.tab_3).performClick();
        View entry = main.findViewById(R.id.tv_login);
        View user = main.findViewById(R.id.ll_user);
        assertEquals(View.GONE, user.getVisibility());
        entry.performClick();
        LoginActivity login = open(main, LoginActivity.class);
        // Wrong password, unknown user and empty password each give their own toast, and the
        // screen stays open until the valid login.
        login(login, "13800000000", "654321", "密码错误");
        login(login, "13999999999", "123456", "用户不存在");
        login(login, "13800000000", "", "用户名密码缺一不可");
        login(login, "13800000000", "123456", "登陆成功");
        assertTrue(login.isFinishing());
        TextView nick = (TextView) main.findViewById(R.id.tv_nick);
        // The nickname appears once the tab has loaded the logged-in user.
        waitFor(() -> "宝宝".equals(nick.getText().toString()));
        assertEquals(View.VISIBLE, user.getVisibility());
        assertEquals(View.GONE, entry.getVisibility());

        main.findViewById(R.id.tv_logout).performClick();
        assertEquals(View.VISIBLE, entry.getVisibility());
        assertEquals(View.GONE, user.getVisibility());
    }

    @Test
    public void profileChangesReachServerAndTab() throws Exception {
        MainActivity main = startApp();
        main.findViewById(R.id.tab_3).performClick();
        // a new user without a birthday, registered and logged in as RegistActivity and LoginActivity do it
        UserService us = ApiManager.getInstance().getUserService();
        String phone = "13900000003", pass = Tools.getMD5("123456");
        // Registration asks for a message first, then registers with the MD5 of the password,
        // which is also what login is sent.
        us.sendRegistMessage("1", phone, "1").toBlocking().first();
        us.userRegist(phone, pass, "小明", "", "1", "1", "", null).toBlocking().first();
        String id = us.login(phone, pass, null).toBlocking().first().getUserID();
        AppContext.getInstance().getUserInfo().setUserID(id);
        // Saving the user with the new id makes the tab load this user.
        AppContext.getInstance().saveUserInfo(true);
        TextView nick = (TextView) main.findViewById(R.id.tv_nick);
        waitFor(() -> "小明".equals(nick.getText().toString()));

        nick.performClick();
        NickModifyActivity nickScreen = open(main, NickModifyActivity.class);
        EditText input = (EditText) nickScreen.findViewById(R.id.et_nick);
        input.setText("");
        click(nickScreen, R.id.bt_ok, "宝贝姓名不能为空");
        input.setText("一二三四五六七八九十一二三四五六七八九十一");
        // The 21-character name is refused, and the field then holds only 20 characters.
        click(nickScreen, R.id.bt_ok, "宝贝姓名不能大余20个字符");
        assertEquals(20, input.length());
        input.setText("小红");
        click(nickScreen, R.id.bt_ok, "修改成功");
        assertEquals("小红", nick.getText().toString());
        // The new nickname is read back from the server, not only from the screen.
        assertEquals("小红", serverUser(id).getNickName());

        main.findViewById(R.id.iv_avatar).performClick();
        ActivityController<AvatarPickActivity> picker =
                Robolectric.buildActivity(AvatarPickActivity.class, shadowOf(main).getNextStartedActivity()).setup();
        picker.get().findViewById(R.id.bt_pick_album).performClick();
        Intent pick = shadowOf(picker.get()).getNextStartedActivity();
        File photo = new File(main.getCacheDir(), "album.jpg");
        writeJpeg(photo);
        // Answers the album pick with the file's URI. The picker then starts a crop with an output
        // URI.
        shadowOf(picker.get()).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        Intent crop = shadowOf(picker.get()).getNextStartedActivity();
        // Writes the image where the crop was told to put its output, as a crop app would.
        writeJpeg(new File(((Uri) crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()));
        // the picker is recreated (a rotation) while the crop app is open
        AvatarPickActivity avatar = picker.recreate().get();
        // The recreated picker must still handle the crop result and upload the file.
        shadowOf(avatar).receiveResult(crop, Activity.RESULT_OK, new Intent());
        waitFor(() -> "修改成功".equals(ShadowToast.getTextOfLatestToast()) && avatar.isFinishing());
        // The server then reports the icon URL for this user id.
        assertEquals(server.url() + "/rest/android/user/icon?userID=" + id, serverUser(id).getHeadImgPath());

        main.findViewById(R.id.tv_birth).performClick();
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePickerDialog months start at 0, so month 2 shows as 03.
        dialog.updateDate(2017, 2, 7);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("生日：2017-03-07", ((TextView) main.findViewById(R.id.tv_birth)).getText().toString());
        waitFor(() -> "2017-03-07".equals(serverUser(id).getBirthday()));
    }

    @Test
    public void mineEntriesOpenTheirScreens() throws Exception {
        // no activities known when the tab is built, and no request under way
        waitFor(() -> !AppContext.getInstance().getHotActivities().isEmpty());
        // Once startup has fetched the list, emptying it makes the tab request the activities
        // itself.
        AppContext.getInstance().setHotActivities(new ArrayList<HotActivityInfo>());
        MainActivity main = startApp();
        LinearLayout hot = (LinearLayout) main.findViewById(R.id.ll_hot_activities);
        main.findViewById(R.id.tab_3).performClick();
        // The row at index 1 is checked here, which means the first of the two children is not
        // that activity.
        waitFor(() -> hot.getChildCount() == 2);
        assertEquals("亲子阅读月", ((TextView) hot.getChildAt(1).findViewById(R.id.tv_name)).getText().toString());
        hot.getChildAt(1).performClick();
        assertEquals("http://www.music-vendor.example/hot/2", shadowOf(main).getNextStartedActivity().getDataString());

        int[] entries = {R.id.tv_store, R.id.tv_apps, R.id.tv_about};
        Class<?>[] screens = {OfflineStoreActivity.class, RecomendAppsActivity.class, AboutActivity.class};
        for (int i = 0; i < entries.length; i++) {
            main.findViewById(entries[i]).performClick();
            assertEquals(screens[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }

        // Resetting clears earlier toasts, so the version message must come from this click.
        ShadowToast.reset();
        main.findViewById(R.id.tv_check_ver).performClick();
        assertEquals("您已经是最新版本了哦", ShadowToast.getTextOfLatestToast());

        File cached = new File(main.getCacheDir(), "cached.jpg");
        assertTrue(cached.createNewFile());
        // a folder that can't be emptied: clearing deletes the rest and leaves it
        File stuck = new File(main.getCacheDir(), "stuck");
        assertTrue(stuck.mkdir());
        // The link inside points at a file that does not exist.
        Files.createSymbolicLink(new File(stuck, "gone").toPath(), new File(stuck, "missing").toPath());
        main.findViewById(R.id.tv_clear_cache).performClick();
        assertEquals("缓存已清除", ShadowToast.getTextOfLatestToast());
        assertFalse(cached.exists());
        assertTrue(stuck.exists());
    }

    /** Taps inside a panel at its lower edge, as the screen shows it under a status bar, then above it. */
    @Test
    public void panelsCloseOnlyOnTapsOutsideThem() {
        for (Class<? extends Activity> cls : new Class[]{NickModifyActivity.class, AvatarPickActivity.class}) {
            Activity panel = Robolectric.buildActivity(cls).setup().get();
            // Padding the content top by 60 px moves the panel down, as a status bar would.
            panel.findViewById(android.R.id.content).setPadding(0, 60, 0, 0);
            idleFor(100);
            View container = panel.findViewById(R.id.ll_op_container);
            int[] location = new int[2];
            container.getLocationOnScreen(location);
            // getLocationOnScreen includes that offset. Two pixels above the container's bottom
            // edge is inside it, so the panel must stay open.
            tap(panel, location[1] + container.getHeight() - 2);
            assertFalse(cls.getSimpleName(), panel.isFinishing());
            // Two pixels above the container's top edge is outside it, so the panel must finish.
            tap(panel, location[1] - 2);
            assertTrue(cls.getSimpleName(), panel.isFinishing());
        }
    }

    private static void tap(Activity activity, float y) {
        // Both events are at x 5 with time 0, and no move event comes between the down and the up.
        activity.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, y, 0));
        activity.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 5, y, 0));
    }
}
