/*
 * Launches the app through AppTestBase.startApp and waits until the home list has more than two
 * items and the module grid more than one. It then prints the visible tab titles, the module
 * names, the banner count and each list row that has a title view. Rows are bound into fresh view
 * holders instead of being scrolled to, so rows beyond the screen are printed too.
 */
package almero.bigsun.dbj.com.childrenmusic;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import org.junit.Test;

import almero.bigsun.dbj.com.childrenmusic.activities.MainActivity;
import almero.bigsun.dbj.com.childrenmusic.context.AppContext;
import almero.bigsun.dbj.com.childrenmusic.models.ResourceModule;

/**
 * The start command (README), not a test that `mvn test` runs: does the host's part (the
 * stand-in server, Robolectric creating YxtApplication and binding its services), starts the app
 * from SplashActivity and prints the home screen once its first page is in.
 */
public class AppLauncher extends AppTestBase {

    @Test
    public void start() throws Exception {
        MainActivity main = startApp();
        final RecyclerView list = (RecyclerView) main.findViewById(R.id.ultimate_list);
        final GridView modules = (GridView) main.findViewById(R.id.gv_modules);
        // waitFor runs the main looper until this holds and fails after 15 s; a list of only two
        // items keeps it waiting.
        waitFor(() -> list.getAdapter().getItemCount() > 2 && modules.getCount() > 1);

        StringBuilder tabs = new StringBuilder();
        for (int id : new int[]{R.id.tab_0, R.id.tab_1, R.id.tab_2, R.id.tab_3, R.id.tab_4}) {
            View tab = main.findViewById(id);
            // Only tabs marked VISIBLE are printed; invisible and gone ones are skipped.
            if (tab.getVisibility() == View.VISIBLE) {
                tabs.append(((TextView) tab.findViewById(R.id.tab_title)).getText()).append(' ');
            }
        }
        System.out.println("Tabs: " + tabs);
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < modules.getCount(); i++) {
            names.append(((ResourceModule) modules.getItemAtPosition(i)).getModuleName()).append(' ');
        }
        System.out.println("Modules: " + names);
        System.out.println("Banners: " + AppContext.getInstance().getBannerActivities().size());
        RecyclerView.Adapter adapter = list.getAdapter();
        System.out.println("Resources:");
        for (int i = 0; i < adapter.getItemCount(); i++) {
            // A holder is created for each position with that position's view type, and rows whose
            // layout has no tv_title are skipped without being bound.
            RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
            TextView title = (TextView) holder.itemView.findViewById(R.id.tv_title);
            if (title != null) {
                adapter.bindViewHolder(holder, i);
                System.out.println("  " + title.getText());
            }
        }
    }
}
