package almero.bigsun.dbj.com.childrenmusic.events;

/**
 * 收藏列表变化
 */
public class FavListChanged {
}
