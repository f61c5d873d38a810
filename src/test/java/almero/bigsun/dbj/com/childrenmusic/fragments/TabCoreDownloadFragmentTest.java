/*
 * Checks that the core download page builds one row each for downloaded videos, downloaded audio
 * and running downloads. Downloads are queued through the home screen and CustomDaoHelper in a
 * full app first. The page is then hosted in a bare FragmentActivity, and the test follows its
 * clicks and its EventBus unregistering.
 */
package almero.bigsun.dbj.com.childrenmusic.fragments;

import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import almero.bigsun.dbj.com.childrenmusic.AppTestBase;
import almero.bigsun.dbj.com.childrenmusic.R;
import almero.bigsun.dbj.com.childrenmusic.activities.MainActivity;
import almero.bigsun.dbj.com.childrenmusic.download.CustomDaoHelper;
import almero.bigsun.dbj.com.childrenmusic.models.inner.ResourceModel;
import almero.bigsun.dbj.com.childrenmusic.video.PlayerVideoViewActivity;
import de.greenrobot.event.EventBus;

import static almero.bigsun.dbj.com.childrenmusic.fragments.TabDownloadFragmentTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class TabCoreDownloadFragmentTest extends AppTestBase {

    @Test
    public void rowsShowDownloadedVideoAudioAndDownloading() throws Exception {
        MainActivity main = startAppWithoutDownloads();
        // Row 1 of the home list is the first resource, and it ends up as the downloaded audio.
        tapDownload(main, 1);
        // No screen of this build lists videos: the test adds one as the core video tab would.
        ResourceModel video = new ResourceModel();
        video.setResId("r401");
        video.setTitle("手指操");
        video.setType("mp4");
        video.setDownloadUrl(server.url() + "/rest/android/course/downloadResource?resourceID=r401");
        CustomDaoHelper.getImpl().addTask(video);
        // Two finished tasks means both the tapped audio and this video have completed, so both of
        // the "downloaded" rows have content.
        waitFor(() -> CustomDaoHelper.getImpl().getDownloadedTasks().size() == 2);
        // The one-second server delay keeps the next download running while the page is built, so
        // it lands in the "downloading" row.
        server.setDownloadDelayMillis(1000);
        tapDownload(main, 2);

        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        FragmentActivity host = controller.get();
        TabCoreDownloadFragment page = new TabCoreDownloadFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commit();
        // Idling the main looper runs the fragment commit and view creation before the rows are
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup lines = (ViewGroup) host.findViewById(R.id.ll_containers);
        // Each row is compared as its line title plus its first item's text, in the fixed order
        // video, audio, downloading.
        String[] expected = {"已下载的视频 手指操", "已下载的音频 小星星", "正在下载 两只老虎"};
        for (int i = 0; i < 3; i++) {
            assertEquals(expected[i], ((TextView) lines.getChildAt(i).findViewById(R.id.tv_line_title)).getText()
                    + " " + ((TextView) lines.getChildAt(i).findViewById(R.id.tv_item_text)).getText());
        }

        ((ViewGroup) lines.getChildAt(0).findViewById(R.id.ll_line_items)).getChildAt(0).performClick();
        // Tapping the first video item opens PlayerVideoViewActivity.
        assertEquals(PlayerVideoViewActivity.class.getName(),
                shadowOf(host).getNextStartedActivity().getComponent().getClassName());
        lines.getChildAt(2).findViewById(R.id.tv_line_more).performClick();
        // The "more" link of the downloading row opens its list with the downLoadingOnly extra set
        // to true.
        assertTrue(shadowOf(host).getNextStartedActivity().getBooleanExtra("downLoadingOnly", false));
        controller.pause().stop().destroy();
        // Destroying the host must take the fragment off the default EventBus.
        assertFalse(EventBus.getDefault().isRegistered(page));
    }
}
