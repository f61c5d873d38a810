/*
 * Exercises the download list rows end to end. Four downloads start from the home list against a
 * slowed server. The test deletes one in progress and checks that its temp file is gone, then
 * pauses and resumes the first and checks that the resume sends a new request. It lets the rest
 * finish, deletes a finished file and plays from the downloaded list, so the player receives the
 * remaining downloaded items.
 */
package almero.bigsun.dbj.com.childrenmusic.adpters;

import android.support.v7.widget.RecyclerView;

import com.liulishuo.filedownloader.util.FileDownloadUtils;

import org.junit.Test;

import java.io.File;

import almero.bigsun.dbj.com.childrenmusic.AppTestBase;
import almero.bigsun.dbj.com.childrenmusic.R;
import almero.bigsun.dbj.com.childrenmusic.activities.MainActivity;
import almero.bigsun.dbj.com.childrenmusic.audio.AudioControllerDelegate;
import almero.bigsun.dbj.com.childrenmusic.download.CustomDaoHelper;

import static almero.bigsun.dbj.com.childrenmusic.fragments.TabDownloadFragmentTest.*;
import static org.junit.Assert.*;

public class DownloadItemAdapterTest extends AppTestBase {

    @Test
    public void pauseResumeDeleteAndPlay() throws Exception {
        MainActivity main = startAppWithoutDownloads();
        server.setDownloadDelayMillis(1000);
        for (int pos : new int[]{5, 2, 4, 3}) {
            tapDownload(main, pos);
        }
        main.findViewById(R.id.tab_2).performClick();
        main.findViewById(R.id.bt_downloading).performClick();
        RecyclerView list = (RecyclerView) main.findViewById(R.id.rv_downloads);
        // The wait needs four rows and the first row showing the pause label, which means its
        // transfer has started.
        waitFor(() -> list.getAdapter().getItemCount() == 4 && "暂停".equals(text(list, 0, R.id.bt_action)));

        // Temp file of the task at index 1, the one deleted through row 1; waiting for it to exist
        // makes the later check prove the delete removed it.
        File partial = new File(FileDownloadUtils.getTempPath(CustomDaoHelper.getImpl().get(1).getSavePath()));
        waitFor(() -> partial.exists());
        row(list, 1).findViewById(R.id.bt_delete).performClick();
        // After row 1 is removed, the following task moves up into its place.
        assertEquals("星星点灯", text(list, 1, R.id.tv_name));
        assertFalse(partial.exists());

        row(list, 0).findViewById(R.id.bt_action).performClick();
        // The label changes to resume once the pause takes effect.
        waitFor(() -> "继续".equals(text(list, 0, R.id.bt_action)));
        // FileDownloader drops a resume while the paused transfer still waits for its next chunk.
        Thread.sleep(2000);
        String path = "/rest/android/course/downloadResource";
        int requests = server.requestCount(path);
        row(list, 0).findViewById(R.id.bt_action).performClick();
        // The resume counts only when the row shows the pause label again and exactly one new
        // download request was made.
        waitFor(() -> "暂停".equals(text(list, 0, R.id.bt_action)) && server.requestCount(path) == requests + 1);

        // Removing the delay lets the three remaining downloads finish, which empties the
        // downloading list.
        server.setDownloadDelayMillis(0);
        waitFor(() -> list.getAdapter().getItemCount() == 0);
        main.findViewById(R.id.bt_downloaded).performClick();
        File file = new File(CustomDaoHelper.getImpl().get(0).getSavePath());
        // A finished file must have its full expected length of 52156 bytes.
        assertEquals(52156, file.length());
        row(list, 0).findViewById(R.id.bt_delete).performClick();
        assertFalse(file.exists());
        // Three finished downloads minus the deleted one leave two rows.
        assertEquals(2, list.getAdapter().getItemCount());

        // Playing row 1 hands the player the whole downloaded list with index 1 as current, not
        // just the tapped item.
        row(list, 1).findViewById(R.id.bt_action).performClick();
        assertEquals(2, AudioControllerDelegate.getInstance().getAudioList().size());
        assertEquals("星星点灯", AudioControllerDelegate.getInstance().getAudioList().get(0).getTitle());
        assertEquals(1, AudioControllerDelegate.getInstance().getCurretnAudioIndex());
    }
}
