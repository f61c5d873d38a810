package almero.bigsun.dbj.com.childrenmusic.events;

/**
 * 播放的音乐发生变化时发送
 */
public class OnPlayingMusicChanged {
}
