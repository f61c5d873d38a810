/*
 * Toggles a favourite from the home list and follows it into the favourites tab, from a start with
 * no favourites. Toasts and button text show each state, and the favourites tab's empty view shows
 * whether anything is left.
 */
package almero.bigsun.dbj.com.childrenmusic.fragments;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import almero.bigsun.dbj.com.childrenmusic.AppTestBase;
import almero.bigsun.dbj.com.childrenmusic.R;
import almero.bigsun.dbj.com.childrenmusic.activities.MainActivity;
import almero.bigsun.dbj.com.childrenmusic.context.AppContext;
import almero.bigsun.dbj.com.childrenmusic.download.CustomDaoHelper;
import almero.bigsun.dbj.com.childrenmusic.models.inner.ResourceModel;

import static org.junit.Assert.assertEquals;

public class TabLikeFragmentTest extends AppTestBase {

    /** Removes every favourite, from the database too. */
    static void clearFavourites() {
        List<ResourceModel> favs = AppContext.getInstance().getResourceFavList();
        // This ends only because unFavResource removes the entry from this live list, as in
        // CustomDaoHelperTest.
        while (!favs.isEmpty()) {
            CustomDaoHelper.getImpl().unFavResource(favs.get(0));
        }
    }

    @Test
    public void favouriteTogglesAndShowsInItsTab() throws Exception {
        // Clearing first makes the favourites tab start empty, so the one favourite added below is
        // its row 0.
        clearFavourites();
        MainActivity main = startApp();
        final RecyclerView home = list(main.findViewById(R.id.music_list));
        waitFor(() -> home.getAdapter().getItemCount() > 2);
        row(home, 1).findViewById(R.id.bt_fav).performClick();
        assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());
        assertEquals("已收藏", ((Button) row(home, 1).findViewById(R.id.bt_fav)).getText());

        main.findViewById(R.id.tab_1).performClick();
        idleFor(500);
        // The favourites tab is found as the grandparent of its empty container. Its music_list is
        // looked up within it, because the home tab uses the same id.
        View likeTab = ((View) main.findViewById(R.id.ll_empty_container).getParent().getParent());
        RecyclerView likes = list(likeTab.findViewById(R.id.music_list));
        assertEquals(View.GONE, likeTab.findViewById(R.id.ll_empty_container).getVisibility());
        assertEquals("小星星", title(row(likes, 0)));

        // Unfavouriting from the favourites tab removes the last entry, so the empty container
        // comes back.
        row(likes, 0).findViewById(R.id.bt_fav).performClick();
        assertEquals("取消收藏成功", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, likeTab.findViewById(R.id.ll_empty_container).getVisibility());
    }
}
