package almero.bigsun.dbj.com.childrenmusic;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.liulishuo.filedownloader.FileDownloader;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.concurrent.Callable;

import almero.bigsun.dbj.com.childrenmusic.activities.MainActivity;
import almero.bigsun.dbj.com.childrenmusic.activities.SplashActivity;
import de.greenrobot.event.EventBus;
import stubserver.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app under Robolectric, its host here, against the stand-in server of stubs/, which
 * starts once per run before the first Application is created.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public abstract class AppTestBase {

    protected static StandInServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        // The static server outlives each test class, so one JVM run starts it only once.
        if (server == null) {
            server = StandInServer.start();
            System.setProperty("api.base.url", server.url());
            System.setProperty("file.host.url", server.url());
        }
        // FileDownloader's callbacks one by one: a batch dropped with the main looper of an
        // earlier test would hold back all later ones.
        FileDownloader.setGlobalPost2UIInterval(0);
    }

    /**
     * ButterKnife's click listeners ignore clicks until a runnable they post has run; it runs
     * here, before Robolectric drops the test's queue.
     */
    @After
    public void resetServer() {
        shadowOf(Looper.getMainLooper()).idle();
        // Resets the failure and delay switches, so the next test starts with a working, immediate
        // server.
        server.setFailing(false);
        server.setDownloadDelayMillis(0);
    }

    /**
     * Each test runs a new Application but the same static EventBus: the screens of one test are
     * unsubscribed before the next starts.
     */
    @After
    public void resetEventBus() throws Exception {
        // The field name must match EventBus's private field. Clearing it makes the next
        // getDefault build a fresh bus.
        Field field = EventBus.class.getDeclaredField("defaultInstance");
        field.setAccessible(true);
        field.set(null, null);
    }

    /** Runs the main looper until the condition holds, while io threads answer; fails after 15 s. */
    protected static void waitFor(Callable<Boolean> condition) throws Exception {
        // The deadline is 15000 ms of wall-clock time, not looper time.
        long end = System.currentTimeMillis() + 15000;
        while (!condition.call()) {
            // The condition is checked before each pass, so one that already holds never fails.
            assertTrue("timed out waiting", System.currentTimeMillis() < end);
            // Each pass advances the looper 50 ms, then sleeps 10 ms of real time so io threads
            // can deliver.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
        }
    }

    protected static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** The inner RecyclerView of an UltimateRecyclerView. */
    protected static RecyclerView list(View ultimate) {
        return ((UltimateRecyclerView) ultimate).mRecyclerView;
    }

    /** The row at an adapter position, scrolled into view and laid out; null when there is none. */
    protected static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        // 100 ms of looper time lets the scroll and layout finish before the holder is looked up.
        idleFor(100);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        return holder == null ? null : holder.itemView;
    }

    protected static String title(View row) {
        return ((TextView) row.findViewById(R.id.tv_title)).getText().toString();
    }

    /** Starts the app as its launcher does: SplashActivity, which opens MainActivity after 1 s. */
    protected static MainActivity startApp() {
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // 1100 ms is just past the splash's 1 s delay, so its start of MainActivity has run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        Intent next = shadowOf(splash).getNextStartedActivity();
        // Fails if the splash opened any other screen or stayed open.
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        // Built from the splash's own intent, so any extras it set carry over.
        return Robolectric.buildActivity(MainActivity.class, next).setup().get();
    }
}
