package almero.bigsun.dbj.com.childrenmusic.events;

/**
 * 检查版本更新
 */
public class CheckVerEvent {
}
