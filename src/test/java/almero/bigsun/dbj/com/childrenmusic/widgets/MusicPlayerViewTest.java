/*
 * Runs the app's music player UI end to end under Robolectric. Shadow media info is registered for
 * four resource URLs on the test server, and a main-list row is tapped to start playback. The test
 * then checks the player bar's title and play button label through pause and resume, the next
 * button, track completion and a pick from the playlist dialog.
 */
package almero.bigsun.dbj.com.childrenmusic.widgets;

import android.media.MediaPlayer;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import almero.bigsun.dbj.com.childrenmusic.AppTestBase;
import almero.bigsun.dbj.com.childrenmusic.R;
import almero.bigsun.dbj.com.childrenmusic.activities.MainActivity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class MusicPlayerViewTest extends AppTestBase {

    /**
     * Set by the create listener to the latest MediaPlayer the app built, so each check reads the
     * player currently in use.
     */
    private MediaPlayer mPlayer;

    /**
     * Builds the URL the app is expected to request, so it matches the registered data source; for
     * example "r102" gives server.url() + "/rest/android/course/downloadResource?resourceID=r102".
     */
    private static DataSource media(String id) {
        return DataSource.toDataSource(server.url() + "/rest/android/course/downloadResource?resourceID=" + id);
    }

    /**
     * Checking isPlaying alone could pass on the previous track, so this also requires the
     * captured player's data source to be this resource.
     */
    private void waitForPlaying(String id) throws Exception {
        waitFor(() -> media(id).equals(shadowOf(mPlayer).getDataSource()) && mPlayer.isPlaying());
    }

    @Test
    public void playsTappedRowAndFollowsControls() throws Exception {
        // Registered before startApp so the first player the app creates is captured.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> mPlayer = player);
        for (String id : new String[]{"r101", "r102", "r103", "r104"}) {
            // Duration of 100000 ms and a preparation delay of 0 ms.
            ShadowMediaPlayer.addMediaInfo(media(id), new ShadowMediaPlayer.MediaInfo(100000, 0));
        }
        MainActivity main = startApp();
        RecyclerView list = list(main.findViewById(R.id.music_list));
        // More than 10 items means the list has loaded from the server, not only the banner.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 10);
        // position 0 is the banner, so position 2 is the second resource
        row(list, 2).findViewById(R.id.bt_play).performClick();
        waitForPlaying("r102");
        View player = main.findViewById(R.id.music_player_view);
        TextView title = (TextView) player.findViewById(R.id.tv_music_title);
        TextView play = (TextView) player.findViewById(R.id.bt_music_play);
        assertEquals(View.VISIBLE, player.getVisibility());
        assertEquals("两只老虎", title.getText().toString());
        assertEquals("暂停", play.getText().toString());

        // No waitFor here, so the click must change the player state and label before it returns.
        play.performClick();
        assertEquals(ShadowMediaPlayer.State.PAUSED, shadowOf(mPlayer).getState());
        assertEquals("播放", play.getText().toString());
        play.performClick();
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(mPlayer).getState());
        assertEquals("暂停", play.getText().toString());

        player.findViewById(R.id.bt_music_next).performClick();
        waitForPlaying("r103");
        assertEquals("数星星", title.getText().toString());
        // Simulates the end of r103; the app should then advance to r104 by itself.
        shadowOf(mPlayer).invokeCompletionListener();
        waitForPlaying("r104");
        assertEquals("星星点灯", title.getText().toString());

        player.findViewById(R.id.bt_music_list).performClick();
        ViewGroup content = (ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content);
        // The dialog's content view holds the playlist RecyclerView as its first child.
        RecyclerView rows = (RecyclerView) content.getChildAt(0);
        // The dialog list has no banner, so row 3 is r104, the current track, and row 0 is r101.
        assertEquals(View.VISIBLE, row(rows, 3).findViewById(R.id.iv_playing).getVisibility());
        assertEquals(View.INVISIBLE, row(rows, 0).findViewById(R.id.iv_playing).getVisibility());
        row(rows, 0).performClick();
        waitForPlaying("r101");
        assertEquals("小星星", title.getText().toString());
    }
}
