package almero.bigsun.dbj.com.childrenmusic.events;

/**
 * 下载列表变化
 */
public class DownloadChanged {
}
