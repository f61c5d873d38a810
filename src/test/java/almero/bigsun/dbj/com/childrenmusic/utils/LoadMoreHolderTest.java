/*
 * Checks that LoadMoreHolder's progress view is hidden by hideProgress and shown again by
 * showProgress.
 */
package almero.bigsun.dbj.com.childrenmusic.utils;

import android.view.View;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import almero.bigsun.dbj.com.childrenmusic.AppTestBase;
import almero.bigsun.dbj.com.childrenmusic.R;

import static org.junit.Assert.assertEquals;

public class LoadMoreHolderTest extends AppTestBase {

    @Test
    public void progressHidesAndShows() {
        // The holder is built with a null second argument and needs only the application context
        // here.
        LoadMoreHolder holder = new LoadMoreHolder(RuntimeEnvironment.getApplication(), null);
        View progress = holder.getLoadMoreView().findViewById(R.id.pb_loadmore);
        holder.hideProgress();
        assertEquals(View.GONE, progress.getVisibility());
        holder.showProgress();
        assertEquals(View.VISIBLE, progress.getVisibility());
    }
}
