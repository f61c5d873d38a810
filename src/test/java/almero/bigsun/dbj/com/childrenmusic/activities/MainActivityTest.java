/*
 * Tests the main screen's tab bar and exit handling. The four visible tab labels and checked icons
 * must follow the ViewPager, whether a tab is clicked or the page changes. Back must be pressed
 * twice within two seconds to exit, unless a download is running, in which case a dialog confirms
 * the exit. Destroying the activity must unregister every tab fragment from the default EventBus.
 */
package almero.bigsun.dbj.com.childrenmusic.activities;

import android.content.DialogInterface;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import almero.bigsun.dbj.com.childrenmusic.AppTestBase;
import almero.bigsun.dbj.com.childrenmusic.R;
import almero.bigsun.dbj.com.childrenmusic.download.CustomDaoHelper;
import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import static almero.bigsun.dbj.com.childrenmusic.fragments.TabDownloadFragmentTest.startAppWithoutDownloads;
import static almero.bigsun.dbj.com.childrenmusic.fragments.TabDownloadFragmentTest.tapDownload;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MainActivityTest extends AppTestBase {

    /**
     * Tab view ids in pager order; index i is both the pager position and the argument to icon().
     */
    private static final int[] TABS = {R.id.tab_0, R.id.tab_1, R.id.tab_2, R.id.tab_3};

    @Test
    public void startShowsFourTabsThatFollowThePager() {
        MainActivity main = startApp();
        String[] titles = {"首页", "收藏", "下载", "我的"};
        for (int i = 0; i < TABS.length; i++) {
            assertEquals(titles[i], ((TextView) main.findViewById(TABS[i]).findViewById(R.id.tab_title)).getText());
        }
        // A fifth tab exists in the layout but must stay hidden.
        assertEquals(View.GONE, main.findViewById(R.id.tab_4).getVisibility());
        assertEquals(R.drawable.icon_tab_home_checked, icon(main, 0));

        ViewPager pager = (ViewPager) main.findViewById(R.id.activity_home_viewpager);
        main.findViewById(R.id.tab_1).performClick();
        // idleFor gives the pager's page change and the icon updates it triggers time to run
        // before they are read.
        idleFor(500);
        assertEquals(MainActivity.TAB_LIKE, pager.getCurrentItem());
        assertEquals(R.drawable.icon_tab_fav_checked, icon(main, 1));
        assertEquals(R.drawable.icon_tab_home_normal, icon(main, 0));

        // a swipe ends on the page it reached
        pager.setCurrentItem(MainActivity.TAB_MINE);
        idleFor(500);
        // Tab 3 becomes checked and tab 1, which was checked before, returns to its normal icon.
        assertEquals(R.drawable.icon_tab_mine_checked, icon(main, 3));
        assertEquals(R.drawable.icon_tab_fav_normal, icon(main, 1));
    }

    @Test
    public void secondBackWithinTwoSecondsCloses() throws Exception {
        MainActivity main = startApp();
        // Waiting until no download is running makes back take the press-twice path rather than
        // the confirm dialog tested below.
        waitFor(() -> !CustomDaoHelper.getImpl().hasDownloadingTask());
        // onKeyDown is called directly, not dispatched; the first press only shows the reminder
        // toast.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("再按一次退出程序哦", ShadowToast.getTextOfLatestToast());
        // MainActivity reads the wall clock
        Thread.sleep(2100);
        // After 2.1 seconds, past the two-second window, this press counts as a new first press,
        // so the activity stays open; the next press falls inside the window and finishes it.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertFalse(main.isFinishing());
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(main.isFinishing());
    }

    @Test
    public void backWithRunningDownloadAsksBeforeExit() throws Exception {
        // Starting without downloads and slowing the server leaves the tapped download running
        // when back is pressed.
        MainActivity main = startAppWithoutDownloads();
        server.setDownloadDelayMillis(1000);
        tapDownload(main, 1);

        // dispatchKeyEvent goes through the normal key path, unlike the direct onKeyDown calls in
        // the previous test.
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("退出", ((TextView) dialog.findViewById(R.id.alertTitle)).getText().toString());
        // The positive button confirms the exit; idleFor(10) lets work posted by the click run
        // before isFinishing is read.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idleFor(10);
        assertTrue(main.isFinishing());
    }

    @Test
    public void closedMainLeavesNoTabOnTheEventBus() {
        // The controller is kept so the lifecycle can later be driven through to destroy.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        idleFor(100);
        int pager = R.id.activity_home_viewpager;
        List<Fragment> tabs = new ArrayList<>();
        for (int i = 0; i < TABS.length; i++) {
            // This matches the tag the support library's FragmentPagerAdapter gives page
            // fragments, so each tab fragment can be fetched without an accessor.
            tabs.add(controller.get().getSupportFragmentManager().findFragmentByTag("android:switcher:" + pager + ":" + i));
            assertTrue(EventBus.getDefault().isRegistered(tabs.get(i)));
        }
        // Passing through pause and stop before destroy follows a real close, so unregistering in
        // any of those callbacks satisfies the check.
        controller.pause().stop().destroy();
        for (Fragment tab : tabs) {
            // The fragment's class name is the failure message, so the tab left registered is
            // named.
            assertFalse(tab.getClass().getSimpleName(), EventBus.getDefault().isRegistered(tab));
        }
    }

    /**
     * Returns the drawable resource id the tab's icon was created from, read through its shadow,
     * so icons compare as ids; for example, tab 0 at start gives R.drawable.icon_tab_home_checked.
     */
    private static int icon(MainActivity main, int tab) {
        ImageView icon = (ImageView) main.findViewById(TABS[tab]).findViewById(R.id.tab_icon);
        return shadowOf(icon.getDrawable()).getCreatedFromResId();
    }
}
