/*
 * Tests the recommended apps screen. Opened while AppContext holds no apps, its list starts empty.
 * It must fill without being recreated once leaving and re-entering the mine tab loads the apps
 * again. A row click starts a view intent for that app's link.
 */
package almero.bigsun.dbj.com.childrenmusic.activities;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;

import almero.bigsun.dbj.com.childrenmusic.AppTestBase;
import almero.bigsun.dbj.com.childrenmusic.R;
import almero.bigsun.dbj.com.childrenmusic.context.AppContext;
import almero.bigsun.dbj.com.childrenmusic.models.RecommendApp;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class RecomendAppsActivityTest extends AppTestBase {

    @Test
    public void appsListRefreshesAndOpensLinks() throws Exception {
        MainActivity main = startApp();
        // Waits for the startup load to finish before the cache is emptied below, so that load
        // cannot refill it afterwards.
        waitFor(() -> !AppContext.getInstance().getRecommendApps().isEmpty());
        main.findViewById(R.id.tab_3).performClick();
        // the screen opens before the apps are known and shows them when they arrive
        AppContext.getInstance().setRecommendApps(new ArrayList<RecommendApp>());
        main.findViewById(R.id.tv_apps).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        RecomendAppsActivity apps = Robolectric.buildActivity(RecomendAppsActivity.class, intent).setup().get();
        RecyclerView list = (RecyclerView) apps.findViewById(R.id.rv_apps);
        // The list is empty because the cache was cleared before the screen opened.
        assertEquals(0, list.getAdapter().getItemCount());
        // Leaving and re-entering tab 3 is what brings the apps back; the open screen must pick
        // them up.
        main.findViewById(R.id.tab_0).performClick();
        main.findViewById(R.id.tab_3).performClick();
        waitFor(() -> list.getAdapter().getItemCount() == 3);

        View row = row(list, 1);
        assertEquals("宝宝画画", ((TextView) row.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("涂色游戏", ((TextView) row.findViewById(R.id.tv_desc)).getText().toString());
        row.performClick();
        // The intent is read from the apps screen, which handled the row click.
        assertEquals("http://www.music-vendor.example/app/2", shadowOf(apps).getNextStartedActivity().getDataString());
    }
}
