package almero.bigsun.dbj.com.childrenmusic.audio;

import android.media.MediaPlayer;

import almero.bigsun.dbj.com.childrenmusic.context.AppContext;
import almero.bigsun.dbj.com.childrenmusic.context.YxtApplication;
import almero.bigsun.dbj.com.childrenmusic.download.CustomDaoHelper;
import almero.bigsun.dbj.com.childrenmusic.events.OnPlayingMusicChanged;
import almero.bigsun.dbj.com.childrenmusic.models.inner.ResourceModel;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * The play list and its controls; plays through the MusicPlayService that YxtApplication holds and
 * posts OnPlayingMusicChanged on every change.
 */
public class AudioControllerDelegate implements MediaPlayer.OnCompletionListener {
    /**
     * One instance for the whole app, so every screen shares one play list.
     */
    private static final AudioControllerDelegate instance = new AudioControllerDelegate();

    private List<ResourceModel> mAudioList = new ArrayList<>();
    private int mIndex = 0;

    public static AudioControllerDelegate getInstance() {
        return instance;
    }

    public List<ResourceModel> getAudioList() {
        return mAudioList;
    }

    public int getCurretnAudioIndex() {
        return mIndex;
    }

    public boolean isMusicPlaying() {
        MusicPlayService service = app().getMusicPlayService();
        return service != null && service.isPlaying();
    }

    /**
     * The index is not wrapped when play is false; it is only wrapped when play runs.
     */
    public void updatePlayList(List<ResourceModel> list, int index, boolean play) {
        // A copy, so that the caller's later paging or refreshing does not change this list.
        mAudioList = new ArrayList<>(list);
        mIndex = index;
        if (play) {
            play(index);
        } else {
            notifyChanged();
        }
    }

    public void play(int index) {
        if (mAudioList.isEmpty()) {
            return;
        }
        // Wraps in both directions. For a list of 5, index 5 gives 0 and -1 gives 4. This holds
        // only for indexes of -size or more.
        mIndex = (index + mAudioList.size()) % mAudioList.size();
        // When no service is bound yet, the index still moves and listeners are still told.
        MusicPlayService service = getService();
        if (service != null) {
            // A finished download plays from its file.
            service.play(CustomDaoHelper.getImpl().adjustfiedVideoUrl(mAudioList.get(mIndex)), this);
        }
        notifyChanged();
    }

    public void next() {
        play(mIndex + 1);
    }

    public void playOrPause() {
        MusicPlayService service = getService();
        if (service == null) {
            return;
        }
        if (service.isPlaying()) {
            service.pause();
        } else if (!service.resume()) {
            play(mIndex);
            return;
        }
        notifyChanged();
    }

    /**
     * Stops the sound and empties the list, so the mini player hides.
     */
    public void stop() {
        MusicPlayService service = app().getMusicPlayService();
        if (service != null) {
            service.stop();
        }
        // A new list, not a clear, so callers still holding the old list see no change.
        mAudioList = new ArrayList<>();
        mIndex = 0;
        notifyChanged();
    }

    // The end of an item plays the next one; playback stops after the last.
    @Override
    public void onCompletion(MediaPlayer mp) {
        // The end of the last item stops playback, unlike next(), which wraps to the first item.
        if (mIndex + 1 < mAudioList.size()) {
            play(mIndex + 1);
        } else {
            notifyChanged();
        }
    }

    private YxtApplication app() {
        // Assumes the application context is a YxtApplication.
        return (YxtApplication) AppContext.getInstance().getAppContext();
    }

    private MusicPlayService getService() {
        // Tries to bind when no service is held; the result can still be null.
        if (app().getMusicPlayService() == null) {
            app().bindMusicService();
        }
        return app().getMusicPlayService();
    }

    private void notifyChanged() {
        EventBus.getDefault().post(new OnPlayingMusicChanged());
    }
}
