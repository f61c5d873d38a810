/*
 * Link and image URL for a banner on screen; unlike BannerActivityInfo it has setters, so other
 * code fills it.
 */
package almero.bigsun.dbj.com.childrenmusic.models;

/**
 * 横幅显示实体
 */
public class BannerModel {

    String link;
    String imgUrl;

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }
}
