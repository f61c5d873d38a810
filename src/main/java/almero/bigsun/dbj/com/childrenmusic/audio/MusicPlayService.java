/*
 * Wraps a single MediaPlayer for the app's audio. play resets it, starts asynchronous preparation
 * and records the wish to play; onPrepared starts sound only if that wish still holds, so a pause
 * during preparation is kept. mState says whether a source is loaded and prepared, which pause and
 * resume check before touching the player, while isPlaying reports mWantPlay. The end of a track
 * goes to the listener given to play, and an error resets the player and posts
 * OnPlayingMusicChanged.
 */
package almero.bigsun.dbj.com.childrenmusic.audio;

import android.app.Service;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Binder;
import android.os.IBinder;

import almero.bigsun.dbj.com.childrenmusic.events.OnPlayingMusicChanged;
import almero.bigsun.dbj.com.childrenmusic.utils.AppLog;

import de.greenrobot.event.EventBus;

/**
 * 音乐播放服务, bound by YxtApplication and driven by AudioControllerDelegate.
 */
public class MusicPlayService extends Service implements MediaPlayer.OnPreparedListener,
        MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener {
    private static final int STATE_IDLE = 0;
    private static final int STATE_PREPARING = 1;
    private static final int STATE_PREPARED = 2;

    private MediaPlayer mPlayer;
    private MediaPlayer.OnCompletionListener mOnEnd;
    /**
     * IDLE after a reset, stop or failed setDataSource; PREPARING between prepareAsync and
     * onPrepared; PREPARED after that.
     */
    private int mState = STATE_IDLE;
    // Whether the user wants sound: true from play/resume until pause, stop, an error or the end.
    private boolean mWantPlay = false;

    public class PlayerBinder extends Binder {
        public MusicPlayService getService() {
            return MusicPlayService.this;
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mPlayer = new MediaPlayer();
        mPlayer.setOnPreparedListener(this);
        mPlayer.setOnCompletionListener(this);
        mPlayer.setOnErrorListener(this);
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Each bind returns a new binder, and every one hands back this same service.
        return new PlayerBinder();
    }

    @Override
    public void onDestroy() {
        mPlayer.release();
        super.onDestroy();
    }

    public void play(String url, MediaPlayer.OnCompletionListener onEnd) {
        mOnEnd = onEnd;
        mPlayer.reset();
        // Cleared before the attempt, so if setDataSource throws the service stays idle and a
        // later resume returns false.
        mState = STATE_IDLE;
        mWantPlay = false;
        try {
            mPlayer.setDataSource(url);
            mPlayer.prepareAsync();
            mState = STATE_PREPARING;
            mWantPlay = true;
        } catch (Exception e) {
            AppLog.error("MusicPlayService", "play failed: " + url + " " + e);
        }
    }

    public void pause() {
        mWantPlay = false;
        // The player is paused only once prepared and playing; while preparing, the cleared flag
        // alone keeps onPrepared from starting it.
        if (mState == STATE_PREPARED && mPlayer.isPlaying()) {
            mPlayer.pause();
        }
    }

    /**
     * Returns false when nothing is loaded (stopped or failed), so the caller must play the item
     * again.
     */
    public boolean resume() {
        if (mState == STATE_IDLE) {
            return false;
        }
        mWantPlay = true;
        // While still preparing, setting the flag is enough, since onPrepared then starts
        // playback.
        if (mState == STATE_PREPARED) {
            mPlayer.start();
        }
        return true;
    }

    public void stop() {
        mWantPlay = false;
        mState = STATE_IDLE;
        mPlayer.reset();
    }

    public boolean isPlaying() {
        // Reports the wish, not the player, so it is already true while the track is preparing.
        return mWantPlay;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        mState = STATE_PREPARED;
        if (mWantPlay) {
            mp.start();
        }
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        mWantPlay = false;
        if (mOnEnd != null) {
            // Called after the flag clears, so the listener from the latest play sees isPlaying
            // false and may start the next item.
            mOnEnd.onCompletion(mp);
        }
    }

    // Handled here so that a failed item does not count as finished and start the next one.
    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        // Leaves the service idle, so the next resume returns false and the caller plays the item
        // again.
        stop();
        EventBus.getDefault().post(new OnPlayingMusicChanged());
        return true;
    }
}
