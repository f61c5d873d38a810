/*
 * Link and image URL of a banner activity; the fields are package-private and have only getters.
 */
package almero.bigsun.dbj.com.childrenmusic.models;

/**
 * 横幅活动
 */
public class BannerActivityInfo {

    String activityLink;
    String imgUrl;

    public String getActivityLink() {
        return activityLink;
    }

    public String getImgUrl() {
        return imgUrl;
    }
}
