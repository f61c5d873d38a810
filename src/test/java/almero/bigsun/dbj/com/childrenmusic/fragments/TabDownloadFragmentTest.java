/*
 * Drives a resource download from the home list through the download tab's "downloading" and
 * "downloaded" views. The server's download delay sets how fast the download goes. The static
 * helpers are shared with TabCoreDownloadFragmentTest: startAppWithoutDownloads must run first,
 * and tapDownload then queues one task and waits until the downloader has taken it.
 */
package almero.bigsun.dbj.com.childrenmusic.fragments;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.liulishuo.filedownloader.FileDownloader;

import org.junit.Test;
import org.robolectric.shadows.ShadowStatFs;

import almero.bigsun.dbj.com.childrenmusic.AppTestBase;
import almero.bigsun.dbj.com.childrenmusic.R;
import almero.bigsun.dbj.com.childrenmusic.activities.MainActivity;
import almero.bigsun.dbj.com.childrenmusic.download.CustomDaoHelper;

import static org.junit.Assert.*;

public class TabDownloadFragmentTest extends AppTestBase {

    /** Starts the app with disk space, the downloader bound and no stored downloads. */
    public static MainActivity startAppWithoutDownloads() throws Exception {
        // Registers the root file system with all of its blocks free, so any free-space check
        // before a download passes.
        ShadowStatFs.registerStats("/", 100_000, 100_000, 100_000);
        MainActivity main = startApp();
        // Deleting stored tasks waits for the downloader service to be bound.
        waitFor(() -> FileDownloader.getImpl().isServiceConnected());
        // Deletes index 0 again and again, so it relies on deleteTask lowering getTaskCounts by
        // one each time.
        while (CustomDaoHelper.getImpl().getTaskCounts() > 0) {
            CustomDaoHelper.getImpl().deleteTask(CustomDaoHelper.getImpl().get(0));
        }
        return main;
    }

    public static String text(RecyclerView list, int pos, int id) {
        View row = row(list, pos);
        // Returns null while the row is not laid out, so waitFor conditions can poll it without
        // failing.
        return row == null ? null : ((TextView) row.findViewById(id)).getText().toString();
    }

    /** Taps the download button of the home list's row at pos (1 is the first resource). */
    public static void tapDownload(MainActivity main, int pos) throws Exception {
        RecyclerView home = (RecyclerView) main.findViewById(R.id.ultimate_list);
        // Needing more than pos + 1 items keeps row pos off the last item. For example, pos 5
        // needs at least 7 items.
        waitFor(() -> home.getAdapter().getItemCount() > pos + 1);
        row(home, pos).findViewById(R.id.bt_download).performClick();
        // The home list redraws 200 ms after the tap; the downloader takes the task in real time meanwhile.
        CustomDaoHelper helper = CustomDaoHelper.getImpl();
        // The newly tapped task is the last one stored. Its status is polled every 20 ms for up to
        // 500 tries, about 10 s, while it stays 0.
        int id = helper.get(helper.getTaskCounts() - 1).getTaskId();
        for (int i = 0; i < 500 && helper.getStatus(id) == 0; i++) {
            Thread.sleep(20);
        }
    }

    @Test
    public void downloadShowsProgressThenFinished() throws Exception {
        MainActivity main = startAppWithoutDownloads();
        // A slow server lets the progress be seen somewhere strictly between 0 and 100.
        server.setDownloadDelayMillis(1000);
        RecyclerView home = (RecyclerView) main.findViewById(R.id.ultimate_list);
        tapDownload(main, 5);
        waitFor(() -> "下载中".equals(text(home, 5, R.id.bt_download)));

        main.findViewById(R.id.tab_2).performClick();
        main.findViewById(R.id.bt_downloading).performClick();
        RecyclerView list = (RecyclerView) main.findViewById(R.id.rv_downloads);
        waitFor(() -> row(list, 0) != null && ((ProgressBar) row(list, 0).findViewById(R.id.pb_progress)).getProgress() > 0);
        assertEquals("拔萝卜", text(list, 0, R.id.tv_name));
        assertTrue(((ProgressBar) row(list, 0).findViewById(R.id.pb_progress)).getProgress() < 100);
        assertEquals("暂停", text(list, 0, R.id.bt_action));

        // With no delay the download finishes, which empties the "downloading" list, and the same
        // RecyclerView then shows the finished item with a play action.
        server.setDownloadDelayMillis(0);
        waitFor(() -> list.getAdapter().getItemCount() == 0);
        main.findViewById(R.id.bt_downloaded).performClick();
        assertEquals("拔萝卜", text(list, 0, R.id.tv_name));
        assertEquals("播放", text(list, 0, R.id.bt_action));
        waitFor(() -> "已下载".equals(text(home, 5, R.id.bt_download)));
    }
}
