/*
 * Exercises the home tab against the test server. It covers the first page of resources, paging,
 * the auto-advancing banner, the network error view with retry, and the module and age filters
 * that reload the list. Each test waits on adapter item counts. The counts include a header row
 * and a load-more row as well as the resources.
 */
package almero.bigsun.dbj.com.childrenmusic.fragments;

import android.content.Context;
import android.net.ConnectivityManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.PopupWindow;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import almero.bigsun.dbj.com.childrenmusic.AppTestBase;
import almero.bigsun.dbj.com.childrenmusic.R;
import almero.bigsun.dbj.com.childrenmusic.activities.MainActivity;
import almero.bigsun.dbj.com.childrenmusic.context.AppContext;
import almero.bigsun.dbj.com.childrenmusic.models.ResourceModule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

public class TabHomeFragmentTest extends AppTestBase {

    @Test
    public void homeShowsBannersModulesAndPagesOfResources() throws Exception {
        MainActivity main = startApp();
        final RecyclerView list = list(main.findViewById(R.id.music_list));
        final GridView modules = (GridView) main.findViewById(R.id.gv_modules);
        // header + first page of 20 + load-more view
        waitFor(() -> list.getAdapter().getItemCount() == 22 && modules.getCount() == 4);
        assertEquals("全部", moduleName(modules, 0));
        assertEquals("故事", moduleName(modules, 3));

        ViewPager banner = (ViewPager) main.findViewById(R.id.vp_banner);
        int shown = banner.getCurrentItem();
        // After 3 s of idling, the banner has moved exactly one page on.
        idleFor(3000);
        assertEquals(shown + 1, banner.getCurrentItem());
        assertEquals("小星星", title(row(list, 1)));

        // reaching the end asks for the next page, from offset 20
        row(list, 21);
        // 35 rows are the header, 33 resources and the load-more view, so 13 more resources came
        // in. Row 33 is the last resource.
        waitFor(() -> list.getAdapter().getItemCount() == 35);
        assertEquals("龟兔赛跑", title(row(list, 33)));
    }

    @Test
    public void netErrorShowsRetryAndDownloadedLinks() throws Exception {
        // A failing server together with no active network brings up the error view.
        server.setFailing(true);
        ConnectivityManager cm = (ConnectivityManager) AppContext.getInstance().getAppContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        MainActivity main = startApp();
        final View error = main.findViewById(R.id.ll_neterror);
        waitFor(() -> error.getVisibility() == View.VISIBLE);

        // Once the server answers again, retry loads the first page and hides the error view.
        server.setFailing(false);
        main.findViewById(R.id.bt_retry).performClick();
        final RecyclerView list = list(main.findViewById(R.id.music_list));
        waitFor(() -> list.getAdapter().getItemCount() == 22);
        assertEquals(View.GONE, error.getVisibility());

        main.findViewById(R.id.bt_view_downloaded).performClick();
        // The tab switch is checked after 100 ms of idling.
        idleFor(100);
        assertEquals(MainActivity.TAB_DOWNLOAD, ((ViewPager) main.findViewById(R.id.activity_home_viewpager)).getCurrentItem());
    }

    @Test
    public void moduleAndAgeChoicesReloadTheList() throws Exception {
        MainActivity main = startApp();
        final RecyclerView list = list(main.findViewById(R.id.music_list));
        final GridView modules = (GridView) main.findViewById(R.id.gv_modules);
        waitFor(() -> list.getAdapter().getItemCount() == 22 && modules.getCount() == 4);

        clickModule(modules, 3);
        // By the same count as the first page, 5 rows are three 故事 resources between the header
        // and the load-more row.
        waitFor(() -> list.getAdapter().getItemCount() == 5);
        assertEquals("小红帽", title(row(list, 1)));

        main.findViewById(R.id.iv_type_more).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // Choosing from the popup's full module grid has to dismiss the popup before the list
        // reloads.
        clickModule((GridView) popup.getContentView().findViewById(R.id.gv_all_modules), 1);
        assertFalse(popup.isShowing());
        waitFor(() -> list.getAdapter().getItemCount() == 7);
        assertEquals("小星星", title(row(list, 1)));

        main.findViewById(R.id.iv_type_more).performClick();
        popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // The second age button sets the age parameter to "540".
        popup.getContentView().findViewById(R.id.rb_age_2).performClick();
        assertEquals("540", AppContext.getInstance().getAgeParams());
        // 故事 has only age 541; the list is back on all modules, age 540 only
        waitFor(() -> modules.getCount() == 3 && list.getAdapter().getItemCount() == 12);
        assertEquals("数星星", title(row(list, 1)));
    }

    private static String moduleName(GridView modules, int position) {
        return ((ResourceModule) modules.getItemAtPosition(position)).getModuleName();
    }

    private static void clickModule(GridView modules, int position) {
        // A fresh row is built from the adapter and its name view is clicked. The click therefore
        // goes through the listener the adapter sets on that view, not through a GridView item
        // click.
        modules.getAdapter().getView(position, null, modules).findViewById(R.id.module_name).performClick();
    }
}
