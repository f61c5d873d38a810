package almero.bigsun.dbj.com.childrenmusic.events;

/**
 * 音乐服务已启动
 */
public class OnMusicServiceStart {
}
