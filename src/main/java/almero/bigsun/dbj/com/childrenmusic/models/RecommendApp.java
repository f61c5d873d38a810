/*
 * Recommended-app entry: the inherited link data plus a description text.
 */
package almero.bigsun.dbj.com.childrenmusic.models;

/**
 * 推荐应用
 */
public class RecommendApp extends LinkInfo {

    String description;

    public String getDescription() {
        return description;
    }
}
