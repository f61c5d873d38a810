/*
 * Tests the download detail screen opened directly with a resource type and a downloading-only
 * flag. One mp3 download finishes and a server delay holds a second one in progress. The
 * downloading-only mp3 view must then list only the running one, and an mp4 view must show its
 * empty hint.
 */
package almero.bigsun.dbj.com.childrenmusic.activities;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import org.junit.Test;
import org.robolectric.Robolectric;

import almero.bigsun.dbj.com.childrenmusic.AppTestBase;
import almero.bigsun.dbj.com.childrenmusic.R;
import almero.bigsun.dbj.com.childrenmusic.download.CustomDaoHelper;

import static almero.bigsun.dbj.com.childrenmusic.fragments.TabDownloadFragmentTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class DownloadDetailActivityTest extends AppTestBase {

    /**
     * Idling the main looper after setup runs work the activity posted during setup before the
     * caller reads its views.
     */
    private static DownloadDetailActivity open(String type, boolean downloadingOnly) {
        Intent intent = new Intent().putExtra("dataType", type).putExtra("downLoadingOnly", downloadingOnly);
        DownloadDetailActivity detail = Robolectric.buildActivity(DownloadDetailActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return detail;
    }

    @Test
    public void detailListsTypeAndGoesBack() throws Exception {
        MainActivity main = startAppWithoutDownloads();
        tapDownload(main, 1);
        // Waiting for the first download to be recorded as done before slowing the server keeps it
        // out of the downloading-only list.
        waitFor(() -> CustomDaoHelper.getImpl().getDownloadedTasks().size() == 1);
        // The one-second delay keeps the second download running while the detail screen is open,
        // so it counts as downloading.
        server.setDownloadDelayMillis(1000);
        tapDownload(main, 2);

        DownloadDetailActivity detail = open("mp3", true);
        RecyclerView list = (RecyclerView) detail.findViewById(R.id.rv_downloads);
        // In downloading-only mode the switch row is hidden.
        assertEquals(View.GONE, detail.findViewById(R.id.ll_switch).getVisibility());
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("两只老虎", text(list, 0, R.id.tv_name));
        detail.findViewById(R.id.iv_title_left).performClick();
        assertTrue(detail.isFinishing());

        // Neither download above is expected under mp4, so this list is empty and the hint must be
        // visible.
        detail = open("mp4", false);
        list = (RecyclerView) detail.findViewById(R.id.rv_downloads);
        assertEquals(0, list.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.tv_empty_hint).getVisibility());
    }
}
