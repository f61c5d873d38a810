/*
 * Checks that favourites in CustomDaoHelper are stored once per resource id and survive a reload
 * from the database. The list from AppContext is live, so every favResource and unFavResource call
 * shows up in it directly. The test first empties that list, then adds favourites, removes one and
 * reloads.
 */
package almero.bigsun.dbj.com.childrenmusic.download;

import org.junit.Test;

import java.util.List;

import almero.bigsun.dbj.com.childrenmusic.AppTestBase;
import almero.bigsun.dbj.com.childrenmusic.context.AppContext;
import almero.bigsun.dbj.com.childrenmusic.models.inner.ResourceModel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class CustomDaoHelperTest extends AppTestBase {

    @Test
    public void favouritesAreKeptOncePerResourceAcrossRestarts() {
        CustomDaoHelper helper = CustomDaoHelper.getImpl();
        List<ResourceModel> favs = AppContext.getInstance().getResourceFavList();
        // This only ends because unFavResource removes the entry from this same list; otherwise
        // index 0 would never change.
        while (!favs.isEmpty()) {
            helper.unFavResource(favs.get(0));
        }
        helper.favResource(resource("r101", "小星星"));
        // The second call uses the same id and title as the first, so the asserted sizes of 2 show
        // that a repeat is ignored.
        helper.favResource(resource("r101", "小星星"));
        helper.favResource(resource("r102", "两只老虎"));
        assertEquals(2, favs.size());
        assertEquals(2, helper.getInitLikeResource().size());

        helper.unFavResource(resource("r101", "小星星"));
        // a restart reads the favourites back from the database
        favs.clear();
        // Setting the same context again reloads the cleared list from the database. This stands
        // in for an app restart.
        AppContext.getInstance().setAppContext(AppContext.getInstance().getAppContext());
        assertEquals(1, favs.size());
        assertEquals("两只老虎", favs.get(0).getTitle());
        // The probe models carry a null title, so these checks pass only if list membership is
        // decided by resource id.
        assertFalse(favs.contains(resource("r101", null)));
        assertTrue(favs.contains(resource("r102", null)));
    }

    private static ResourceModel resource(String id, String title) {
        ResourceModel model = new ResourceModel();
        model.setResId(id);
        model.setTitle(title);
        model.setType("mp3");
        model.setDownloadUrl("http://files.example/" + id);
        return model;
    }
}
