package almero.bigsun.dbj.com.childrenmusic.events;

/**
 * 选中了出生日期
 */
public class OnBirthPickEvent {
}
