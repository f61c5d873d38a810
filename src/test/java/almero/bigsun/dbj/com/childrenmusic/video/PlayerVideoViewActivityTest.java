/*
 * Runs a video search and plays the first result. It checks that PlayerVideoViewActivity loads the
 * download URL for that resource id and its title, then moves to the next search result when
 * playback completes. The order of the results decides which video comes next.
 */
package almero.bigsun.dbj.com.childrenmusic.video;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.VideoView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowVideoView;

import almero.bigsun.dbj.com.childrenmusic.AppTestBase;
import almero.bigsun.dbj.com.childrenmusic.R;
import almero.bigsun.dbj.com.childrenmusic.activities.SearchActivity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class PlayerVideoViewActivityTest extends AppTestBase {

    @Test
    public void videoRowOpensPlayerThatPlaysNextAtEnd() throws Exception {
        startApp();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchActivity.class)
                .putExtra(SearchActivity.DATA_SEARCH_TYPE, "mp4");
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
        EditText box = (EditText) search.findViewById(R.id.et_search);
        box.setText("舞");
        // The search starts from the keyboard's search action, not from a button.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        RecyclerView list = list(search.findViewById(R.id.rv_search_result));
        // At least two results are needed so that there is a next video after the first.
        waitFor(() -> list.getAdapter().getItemCount() >= 2);
        // the first result is 健康歌舞蹈 (r403), then 兔子舞 (r404)
        row(list, 0).findViewById(R.id.bt_play).performClick();

        Intent started = shadowOf(search).getNextStartedActivity();
        assertEquals(PlayerVideoViewActivity.class.getName(), started.getComponent().getClassName());
        PlayerVideoViewActivity player = Robolectric.buildActivity(PlayerVideoViewActivity.class, started).setup().get();
        ShadowVideoView video = shadowOf((VideoView) player.findViewById(R.id.video_view));
        TextView title = player.getToolbar().getTitleTextView();
        // Each video path is this download URL followed by the resource id.
        String file = server.url() + "/rest/android/course/downloadResource?resourceID=";
        assertEquals(file + "r403", video.getVideoPath());
        assertEquals("健康歌舞蹈", title.getText().toString());

        // Calling the completion listener stands in for the end of the video. The player must then
        // load the next result and update the title to match.
        video.getOnCompletionListener().onCompletion(null);
        assertEquals(file + "r404", video.getVideoPath());
        assertEquals("兔子舞", title.getText().toString());
    }
}
