/*
 * Robolectric tests that build the about screen, then every listed activity. They check the
 * toolbar title, the version label, the licence link's VIEW intent and that the left title button
 * finishes the screen. They also check that each screen inflates a content view without throwing.
 */
package almero.bigsun.dbj.com.childrenmusic.activities;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import almero.bigsun.dbj.com.childrenmusic.AppTestBase;
import almero.bigsun.dbj.com.childrenmusic.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

public class AboutActivityTest extends AppTestBase {

    @Test
    public void aboutShowsTitleVersionAndOpensLicence() {
        // setup() drives create, start, resume and visible, so the toolbar and bound views exist
        // before the assertions read them.
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        assertEquals("关于", about.getToolbar().getTitleTextView().getText());
        assertEquals(View.VISIBLE, about.getLeftTitleButton().getVisibility());
        assertEquals("当前版本:1.0", ((TextView) about.findViewById(R.id.tv_app_name)).getText());

        // The click only records the intent on the shadow; getNextStartedActivity removes it from
        // the queue, so a second call would not return it again.
        about.findViewById(R.id.tv_license).performClick();
        Intent web = shadowOf(about).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        assertEquals("http://www.music-vendor.example", web.getDataString());

        // The left title button must finish the screen rather than start another one.
        about.getLeftTitleButton().performClick();
        assertEquals(true, about.isFinishing());
    }

    /** ButterKnife's binders throw when a layout lacks a bound id. */
    @Test
    public void everyScreenOpensWithItsViewsBound() {
        Class<?>[] screens = {SplashActivity.class, MainActivity.class, AboutActivity.class,
                AvatarPickActivity.class, LoginActivity.class, NickModifyActivity.class,
                OfflineStoreActivity.class, RecomendAppsActivity.class, SearchActivity.class,
                DownloadDetailActivity.class};
        for (Class<?> screen : screens) {
            // Every screen gets the same extra, so that DownloadDetailActivity finds a resource
            // type under the key it reads; screens that don't read the key ignore it.
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen)
                    .putExtra(DownloadDetailActivity.DATA_RESOURCE_TYPE, "mp3");
            Activity activity = Robolectric.buildActivity(screen.asSubclass(Activity.class), intent).setup().get();
            // The class name is the failure message, so a failure names the screen with no content
            // view; a binder exception fails earlier, at setup().
            assertNotNull(screen.getName(), activity.getWindow().getDecorView().findViewById(android.R.id.content));
        }
    }
}
