package almero.bigsun.dbj.com.childrenmusic.models;

/**
 * 热门活动
 */
public class HotActivityInfo extends LinkInfo {
}
