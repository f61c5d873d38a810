/*
 * Video player screen that reads a serialized resource list and a start index from its intent,
 * plays that item, and on each completion moves to the next until the list ends. playCurrent sets
 * the title and asks CustomDaoHelper for the path to play. The index is the only play state that
 * onCreate, playCurrent and onCompletion share.
 */
package almero.bigsun.dbj.com.childrenmusic.video;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.widget.VideoView;

import almero.bigsun.dbj.com.childrenmusic.R;
import almero.bigsun.dbj.com.childrenmusic.activities.BaseActivity;
import almero.bigsun.dbj.com.childrenmusic.download.CustomDaoHelper;
import almero.bigsun.dbj.com.childrenmusic.models.inner.ResourceModel;
import almero.bigsun.dbj.com.childrenmusic.utils.Tools;
import almero.bigsun.dbj.com.childrenmusic.widgets.CustomToolbar;

import java.util.ArrayList;

/**
 * 视频播放: plays item "startIndex" of "playerVideoInfos", then the following ones.
 */
public class PlayerVideoViewActivity extends BaseActivity implements MediaPlayer.OnCompletionListener {
    private CustomToolbar mToolbar;
    private VideoView mVideoView;
    private ArrayList<ResourceModel> mVideos;
    private int mIndex;

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_player_video_view);
        mToolbar = (CustomToolbar) findViewById(R.id.tool_bar);
        mVideoView = (VideoView) findViewById(R.id.video_view);
        showTitleBack();
        mVideos = (ArrayList<ResourceModel>) getIntent().getSerializableExtra("playerVideoInfos");
        mIndex = getIntent().getIntExtra("startIndex", 0);
        // A missing or empty list closes the screen before the completion listener is set, so
        // playCurrent never runs on it.
        if (Tools.isListEmpty(mVideos)) {
            finish();
            return;
        }
        mVideoView.setOnCompletionListener(this);
        playCurrent();
    }

    private void playCurrent() {
        // The start index is used exactly as the intent gives it, with 0 when none is passed.
        ResourceModel model = mVideos.get(mIndex);
        setTitle(model.getTitle());
        // A finished download plays from its file.
        mVideoView.setVideoPath(CustomDaoHelper.getImpl().adjustfiedVideoUrl(model));
        mVideoView.start();
    }

    // Plays the next video; the last one ends the playing.
    @Override
    public void onCompletion(MediaPlayer mp) {
        // With three videos and mIndex 2, the check 3 < 3 fails, so playing stops after the last
        // one.
        if (mIndex + 1 < mVideos.size()) {
            mIndex++;
            playCurrent();
        }
    }

    @Override
    public CustomToolbar getToolbar() {
        // Hands the toolbar found in onCreate to the base class.
        return mToolbar;
    }
}
