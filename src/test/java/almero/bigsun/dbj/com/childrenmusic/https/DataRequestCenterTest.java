/*
 * Checks when DataRequestCenter asks the server for the mp3 module list again. A request goes out
 * when the cached list is empty or when the call is forced, and none goes out when four modules
 * are already cached. Requests are counted on the test server's module path.
 */
package almero.bigsun.dbj.com.childrenmusic.https;

import org.junit.Test;

import java.util.ArrayList;

import almero.bigsun.dbj.com.childrenmusic.AppTestBase;
import almero.bigsun.dbj.com.childrenmusic.context.AppContext;
import almero.bigsun.dbj.com.childrenmusic.models.ResourceModule;

import static org.junit.Assert.assertEquals;

public class DataRequestCenterTest extends AppTestBase {

    private static final String MODULES = "/rest/android/micro/accessModule";

    @Test
    public void asksAgainOnlyWhenTheCacheIsShortOrForced() throws Exception {
        DataRequestCenter center = DataRequestCenter.getInstance();
        // lets a request of the app's start finish first
        waitFor(() -> AppContext.getInstance().getResourceModules("mp3").size() >= 2);
        // Emptying the cache makes the next unforced request necessary.
        AppContext.getInstance().setResourceModules("mp3", new ArrayList<ResourceModule>());
        final int before = server.requestCount(MODULES);
        center.requestingMp3ModuleList(false);
        waitFor(() -> AppContext.getInstance().getResourceModules("mp3").size() == 4);
        assertEquals(before + 1, server.requestCount(MODULES));

        center.requestingMp3ModuleList(false);
        // With four modules cached, an unforced call sends nothing. The count is checked straight
        // away, without waiting.
        assertEquals(before + 1, server.requestCount(MODULES));

        center.requestingMp3ModuleList(true);
        // Forcing sends a request even though the cache is full.
        waitFor(() -> server.requestCount(MODULES) == before + 2);
    }
}
