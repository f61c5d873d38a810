package almero.bigsun.dbj.com.childrenmusic.models;

/**
 * 热门活动
 */
public class HotActivityInfo {

    String name;
    String imgUrl;
    String link;

    public String getName() {
        return name;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getLink() {
        return link;
    }
}
