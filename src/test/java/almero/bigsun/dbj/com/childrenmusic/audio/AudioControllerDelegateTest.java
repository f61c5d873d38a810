/*
 * Tests playback from the home list with Robolectric's shadow media player. One test downloads a
 * resource and checks that playing it then uses the local file path. The other plays a stream and
 * checks that the second back press finishes the main screen, stops the player and hides the
 * player view. Each test registers media info for the address it expects and captures the created
 * player so it can inspect it.
 */
package almero.bigsun.dbj.com.childrenmusic.audio;

import android.media.MediaPlayer;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;

import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.util.FileDownloadUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import almero.bigsun.dbj.com.childrenmusic.AppTestBase;
import almero.bigsun.dbj.com.childrenmusic.R;
import almero.bigsun.dbj.com.childrenmusic.activities.MainActivity;
import almero.bigsun.dbj.com.childrenmusic.download.CustomDaoHelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AudioControllerDelegateTest extends AppTestBase {

    /**
     * Set by the shadow create listener to the last MediaPlayer the app created; null until the
     * app creates one.
     */
    private MediaPlayer mPlayer;
    private MainActivity mMain;
    private RecyclerView mList;

    /** Starts the app with media known at that address and waits for the home list. */
    private void startWithMedia(String address) throws Exception {
        // The listener is set before startApp so it catches every player the app creates.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> mPlayer = player);
        // Registers 100000 ms of media at the address with no preparation delay; the shadow player
        // fails data sources it has no info for.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(address), new ShadowMediaPlayer.MediaInfo(100000, 0));
        mMain = startApp();
        mList = list(mMain.findViewById(R.id.music_list));
        // Waits until the adapter is attached and holds more than ten rows, so the positions the
        // tests tap exist.
        waitFor(() -> mList.getAdapter() != null && mList.getAdapter().getItemCount() > 10);
    }

    private void tap(int position, int button) {
        row(mList, position).findViewById(button).performClick();
    }

    private void waitForPlaying(String address) throws Exception {
        // Playback is confirmed only when the shadow's data source equals the expected address, so
        // playing from any other source keeps the wait going.
        waitFor(() -> DataSource.toDataSource(address).equals(shadowOf(mPlayer).getDataSource()) && mPlayer.isPlaying());
    }

    @Test
    public void finishedDownloadPlaysFromItsFile() throws Exception {
        String url = server.url() + "/rest/android/course/downloadResource?resourceID=r105";
        // Save path the download will use; playing the finished download must use this path, not
        // the URL.
        String path = CustomDaoHelper.getImpl().createPath(url);
        // Reports free space at the root and at the download save root, so the download is not
        // refused for lack of space.
        ShadowStatFs.registerStats("/", 100_000, 100_000, 100_000);
        ShadowStatFs.registerStats(FileDownloadUtils.getDefaultSaveRootPath(), 100_000, 100_000, 100_000);
        startWithMedia(path);
        // position 5 is 拔萝卜 (r105), after the banner
        tap(5, R.id.bt_download);
        // -3 is FileDownloader's completed status for this url and path.
        waitFor(() -> FileDownloader.getImpl().getStatus(url, path) == -3);
        tap(5, R.id.bt_play);
        waitForPlaying(path);
    }

    @Test
    public void secondBackPressStopsMusic() throws Exception {
        String url = server.url() + "/rest/android/course/downloadResource?resourceID=r101";
        startWithMedia(url);
        // No download may be running, or back would open the confirm dialog instead of showing the
        // toast.
        waitFor(() -> !CustomDaoHelper.getImpl().hasDownloadingTask());
        tap(1, R.id.bt_play);
        waitForPlaying(url);
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        mMain.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertEquals("再按一次退出程序哦", ShadowToast.getTextOfLatestToast());
        // The first press only warns, so the music keeps playing.
        assertTrue(mPlayer.isPlaying());
        mMain.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(mMain.isFinishing());
        assertFalse(mPlayer.isPlaying());
        assertEquals(View.GONE, mMain.findViewById(R.id.music_player_view).getVisibility());
    }
}
