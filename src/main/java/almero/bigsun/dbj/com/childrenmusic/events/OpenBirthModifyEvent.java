package almero.bigsun.dbj.com.childrenmusic.events;

/**
 * 打开修改出生日期界面
 */
public class OpenBirthModifyEvent {
}
