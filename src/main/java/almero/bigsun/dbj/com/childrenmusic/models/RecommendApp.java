package almero.bigsun.dbj.com.childrenmusic.models;

/**
 * 推荐应用
 */
public class RecommendApp {

    String name;
    String imgUrl;
    String link;
    String description;

    public String getName() {
        return name;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getLink() {
        return link;
    }

    public String getDescription() {
        return description;
    }
}
