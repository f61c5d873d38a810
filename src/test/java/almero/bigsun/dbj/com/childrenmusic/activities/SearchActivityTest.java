/*
 * Tests the search screen, opened from the home search button with type mp3. An empty query only
 * shows a toast. A query lists the first page of results and records the query in history, and
 * reaching the last row loads the next page. A history entry refills the box, and clearing history
 * empties both the view and AppContext.
 */
package almero.bigsun.dbj.com.childrenmusic.activities;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import almero.bigsun.dbj.com.childrenmusic.AppTestBase;
import almero.bigsun.dbj.com.childrenmusic.R;
import almero.bigsun.dbj.com.childrenmusic.context.AppContext;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class SearchActivityTest extends AppTestBase {

    @Test
    public void searchListsPagesAndKeepsHistory() throws Exception {
        // Starts with empty history, so the one query below leaves exactly one history entry.
        AppContext.getInstance().clearSearchHistory();
        MainActivity main = startApp();
        main.findViewById(R.id.music_search).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals("mp3", intent.getStringExtra(SearchActivity.DATA_SEARCH_TYPE));
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
        EditText box = (EditText) search.findViewById(R.id.et_search);
        LinearLayout history = (LinearLayout) search.findViewById(R.id.ll_history);

        search.findViewById(R.id.iv_search).performClick();
        assertEquals("请输入内容再搜索哦", ShadowToast.getTextOfLatestToast());
        idleFor(10);

        box.setText("三字经");
        search.findViewById(R.id.iv_search).performClick();
        final RecyclerView results = list(search.findViewById(R.id.rv_search_result));
        // The adapter holds one row beyond the results: 20 results plus one here, and after the
        // second page 25 plus one, since row 24 shows result 25 and the count is 26.
        waitFor(() -> results.getAdapter().getItemCount() == 21);
        assertEquals(View.VISIBLE, search.findViewById(R.id.ll_container_results).getVisibility());
        assertEquals("三字经 1", title(row(results, 0)));
        assertEquals(1, history.getChildCount());

        // Reaching row 20, the last row, is what triggers loading the next page, which adds five
        // results.
        row(results, 20);
        waitFor(() -> results.getAdapter().getItemCount() == 26);
        assertEquals("三字经 25", title(row(results, 24)));

        box.setText("");
        // Clicking the history entry must put its text back into the emptied box.
        history.getChildAt(0).performClick();
        idleFor(10);
        assertEquals("三字经", box.getText().toString());

        // Clearing must remove the history views and the saved list together.
        search.findViewById(R.id.tv_clear_history).performClick();
        assertEquals(0, history.getChildCount());
        assertEquals(0, AppContext.getInstance().getSearchHistory().size());
    }
}
