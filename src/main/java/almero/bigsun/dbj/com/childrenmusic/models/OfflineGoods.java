/*
 * A LinkInfo entry that also carries a price, kept as text.
 */
package almero.bigsun.dbj.com.childrenmusic.models;

/**
 * 线下商品
 */
public class OfflineGoods extends LinkInfo {

    String price;

    public String getPrice() {
        return price;
    }
}
