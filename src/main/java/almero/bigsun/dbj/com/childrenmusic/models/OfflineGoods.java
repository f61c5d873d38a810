package almero.bigsun.dbj.com.childrenmusic.models;

/**
 * 线下商品
 */
public class OfflineGoods {

    String name;
    String imgUrl;
    String link;
    String price;

    public String getName() {
        return name;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getLink() {
        return link;
    }

    public String getPrice() {
        return price;
    }
}
