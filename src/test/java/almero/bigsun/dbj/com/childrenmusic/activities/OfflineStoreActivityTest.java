/*
 * Tests the offline goods screen opened from the main screen. Goods already cached in AppContext
 * must show without a new request or a loading dialog. An empty cache makes the screen fetch them
 * behind a dialog that closes when the list fills, and a row click opens the item's link. A
 * failing server and a missing network each produce their own toast.
 */
package almero.bigsun.dbj.com.childrenmusic.activities;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import almero.bigsun.dbj.com.childrenmusic.AppTestBase;
import almero.bigsun.dbj.com.childrenmusic.R;
import almero.bigsun.dbj.com.childrenmusic.context.AppContext;
import almero.bigsun.dbj.com.childrenmusic.models.OfflineGoods;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class OfflineStoreActivityTest extends AppTestBase {

    /**
     * Server path of the goods request; its count shows whether the store fetched the goods or
     * reused the cache.
     */
    static final String GOODS = "/rest/android/course/getOffLineGoods";

    /**
     * Clicks the store entry on main, builds the activity from the intent main started and returns
     * its list; the test shows tab 3 before the first call.
     */
    static RecyclerView openStore(MainActivity main) {
        main.findViewById(R.id.tv_store).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        OfflineStoreActivity store = Robolectric.buildActivity(OfflineStoreActivity.class, intent).setup().get();
        return (RecyclerView) store.findViewById(R.id.lv_offline_resource);
    }

    @Test
    public void storeListsGoodsAndOpensTheirLinks() throws Exception {
        MainActivity main = startApp();
        // Waits until startup has filled the goods cache, so the first open can use it.
        waitFor(() -> !AppContext.getInstance().getGoodsList().isEmpty());
        main.findViewById(R.id.tab_3).performClick();
        int requests = server.requestCount(GOODS);
        // All three goods come from the cache: the request count is unchanged and no dialog was
        // shown.
        assertEquals(3, openStore(main).getAdapter().getItemCount());
        assertEquals(requests, server.requestCount(GOODS));
        assertNull(ShadowDialog.getLatestDialog());

        // Emptying the cache forces the next open to request the goods.
        AppContext.getInstance().setGoodsList(new ArrayList<OfflineGoods>());
        RecyclerView list = openStore(main);
        // The dialog is captured right after opening so the same one can be checked as dismissed
        // once the list fills.
        Dialog loading = ShadowDialog.getLatestDialog();
        waitFor(() -> list.getAdapter().getItemCount() == 3);
        assertFalse(loading.isShowing());
        View row = row(list, 2);
        assertEquals("故事机", ((TextView) row.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("￥128.00", ((TextView) row.findViewById(R.id.tv_desc)).getText().toString());
        row.performClick();
        assertEquals("http://www.music-vendor.example/goods/3", shadowOf(main).getNextStartedActivity().getDataString());

        // The cache is emptied again so the next two opens must go through the network path and
        // show their error toasts.
        AppContext.getInstance().setGoodsList(new ArrayList<OfflineGoods>());
        server.setFailing(true);
        openStore(main);
        waitFor(() -> "啊哦，网络好像有点堵，稍后再试吧~".equals(ShadowToast.getTextOfLatestToast()));
        // With no active network the store must show the no-network toast instead of the
        // server-error toast.
        shadowOf((ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        openStore(main);
        waitFor(() -> "啊哦，请打开您的网络哦".equals(ShadowToast.getTextOfLatestToast()));
        server.setFailing(false);
    }
}
