package almero.bigsun.dbj.com.childrenmusic.audio;

import almero.bigsun.dbj.com.childrenmusic.models.inner.ResourceModel;

import java.util.ArrayList;
import java.util.List;

/** SKELETON */
public class AudioControllerDelegate {
    private static final AudioControllerDelegate instance = new AudioControllerDelegate();

    public static AudioControllerDelegate getInstance() {
        return instance;
    }

    public List<ResourceModel> getAudioList() {
        return new ArrayList<>();
    }

    public int getCurretnAudioIndex() {
        return 0;
    }

    public boolean isMusicPlaying() {
        return false;
    }

    public void updatePlayList(List<ResourceModel> list, int index, boolean play) {
    }

    public void stop() {
    }
}
