package almero.bigsun.dbj.com.childrenmusic.events;

/**
 * 用户信息发生变化
 */
public class UserInfoModifiedEvent {
}
