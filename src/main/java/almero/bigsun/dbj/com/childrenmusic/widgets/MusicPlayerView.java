/*
 * Mini player bar that inflates its own layout and sends its buttons, and the rows of a play-list
 * dialog built on first use, through one click handler to AudioControllerDelegate. While attached
 * it is registered on EventBus, and each OnPlayingMusicChanged redraws the title, the play
 * button's text and the list data from the delegate's current state. Attaching also runs
 * onEvent(null) once, so the bar is filled before any event arrives.
 */
package almero.bigsun.dbj.com.childrenmusic.widgets;

import android.app.Dialog;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import almero.bigsun.dbj.com.childrenmusic.R;
import almero.bigsun.dbj.com.childrenmusic.audio.AudioControllerDelegate;
import almero.bigsun.dbj.com.childrenmusic.events.OnPlayingMusicChanged;
import almero.bigsun.dbj.com.childrenmusic.models.inner.ResourceModel;
import almero.bigsun.dbj.com.childrenmusic.widgets.adapter.PlayListAdapter;

import de.greenrobot.event.EventBus;

import java.util.List;

/**
 * 底部迷你播放器: the playing title, play/pause, next, and the play list in a dialog.
 */
public class MusicPlayerView extends LinearLayout implements View.OnClickListener {
    private TextView mTitleView;
    private Button mPlayButton;
    /**
     * Built with this view; onClick treats any clicked view with an Integer tag as one of its
     * rows.
     */
    private PlayListAdapter mListAdapter = new PlayListAdapter(this);
    private Dialog mListDialog;

    public MusicPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.layout_music_player_view, this, true);
        mTitleView = (TextView) findViewById(R.id.tv_music_title);
        mPlayButton = (Button) findViewById(R.id.bt_music_play);
        mPlayButton.setOnClickListener(this);
        findViewById(R.id.bt_music_next).setOnClickListener(this);
        findViewById(R.id.bt_music_list).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        AudioControllerDelegate delegate = AudioControllerDelegate.getInstance();
        // The tag test comes first, so a list row is never mistaken for one of the bar's own
        // buttons.
        if (v.getTag() instanceof Integer) {
            // A row of the play list carries its position.
            mListDialog.dismiss();
            delegate.play((Integer) v.getTag());
        } else if (v == mPlayButton) {
            delegate.playOrPause();
        } else if (v.getId() == R.id.bt_music_next) {
            delegate.next();
        } else {
            showPlayList();
        }
    }

    private void showPlayList() {
        // The dialog and its RecyclerView are built once and reused, while the data is refreshed
        // on every show.
        if (mListDialog == null) {
            RecyclerView list = new RecyclerView(getContext());
            list.setLayoutManager(new LinearLayoutManager(getContext()));
            list.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL_LIST));
            list.setAdapter(mListAdapter);
            mListDialog = new Dialog(getContext());
            mListDialog.setTitle("播放列表");
            mListDialog.setContentView(list);
        }
        mListAdapter.setData(AudioControllerDelegate.getInstance().getAudioList());
        mListDialog.show();
    }

    public void onEvent(OnPlayingMusicChanged evt) {
        AudioControllerDelegate delegate = AudioControllerDelegate.getInstance();
        List<ResourceModel> list = delegate.getAudioList();
        int index = delegate.getCurretnAudioIndex();
        // An index at or past the list's end, such as 0 on an empty list, shows an empty title
        // instead of throwing.
        mTitleView.setText(index < list.size() ? list.get(index).getTitle() : "");
        mPlayButton.setText(delegate.isMusicPlaying() ? "暂停" : "播放");
        mListAdapter.setData(list);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        EventBus.getDefault().register(this);
        // The event argument is never read, so null fills the bar at once.
        onEvent(null);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Unregistering on detach keeps the bus from holding and updating a view that has left the
        // window.
        EventBus.getDefault().unregister(this);
        super.onDetachedFromWindow();
    }
}
