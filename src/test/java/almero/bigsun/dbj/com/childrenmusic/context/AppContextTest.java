/*
 * Tests two AppContext stores. Search history keeps the last ten distinct queries and reloads what
 * was saved. Resource modules set for a type get exactly one leading 'all' module, however many
 * times they are set.
 */
package almero.bigsun.dbj.com.childrenmusic.context;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import almero.bigsun.dbj.com.childrenmusic.AppTestBase;
import almero.bigsun.dbj.com.childrenmusic.models.ResourceModule;

import static org.junit.Assert.assertEquals;

public class AppContextTest extends AppTestBase {

    @Test
    public void searchHistoryKeepsTenIgnoresRepeatsAndReadsBack() {
        AppContext context = AppContext.getInstance();
        context.clearSearchHistory();
        // Adds k0 to k10, eleven entries, so the oldest, k0, is dropped to keep ten.
        for (int i = 0; i < 11; i++) {
            context.addSearchHistory("k" + i);
        }
        // Repeating k5 leaves the list unchanged: the expected list is k1 to k10 in the order they
        // were added.
        context.addSearchHistory("k5");
        List<String> expected = new ArrayList<>();
        for (int i = 1; i < 11; i++) {
            expected.add("k" + i);
        }
        assertEquals(expected, context.getSearchHistory());
        // a new start reads what was saved
        context.getSearchHistory().clear();
        assertEquals(expected, context.getSearchHistory());
    }

    @Test
    public void setResourceModulesPutsOneAllFirst() {
        List<ResourceModule> modules = new ArrayList<>(Arrays.asList(module(12, "儿歌"), module(13, "国学")));
        AppContext.getInstance().setResourceModules("mp4", modules);
        // Set twice with the same list: the stored list holds one -1 entry plus the two modules,
        // three in all, so the second call must not add another leading entry.
        AppContext.getInstance().setResourceModules("mp4", modules);
        List<ResourceModule> stored = AppContext.getInstance().getResourceModules("mp4");
        assertEquals(3, stored.size());
        assertEquals(-1, stored.get(0).getId());
        assertEquals("全部", stored.get(0).getModuleName());
        assertEquals(12, stored.get(1).getId());
    }

    private static ResourceModule module(int id, String name) {
        ResourceModule module = new ResourceModule();
        module.setId(id);
        module.setModuleName(name);
        return module;
    }
}
