package almero.bigsun.dbj.com.childrenmusic.models;

/**
 * An item shown with its image and name whose tap opens its link: hot activities, offline goods
 * and recommended apps.
 */
public class LinkInfo {

    String name;
    String imgUrl;
    /**
     * TabMineFragment opens this with ACTION_VIEW after parsing it as a Uri.
     */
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
