/*
 * Read-only record of one resource as the server sends it: id, name, play and icon addresses,
 * description, size, type and download count. Every field, numbers included, is kept as a string,
 * so any arithmetic on the count or size needs parsing first.
 */
package almero.bigsun.dbj.com.childrenmusic.models.web;

/**
 * 服务器返回的资源
 */
public class ResourceWebType {

    String resourceID;
    String resourceName;
    String playAddress;
    String resourceDesc;
    String downLoadCount;
    String resourceSize;
    String type;
    String resourceIcon;

    public String getResourceID() {
        return resourceID;
    }

    public String getResourceName() {
        return resourceName;
    }

    public String getPlayAddress() {
        return playAddress;
    }

    public String getResourceDesc() {
        return resourceDesc;
    }

    public String getDownLoadCount() {
        return downLoadCount;
    }

    public String getResourceSize() {
        return resourceSize;
    }

    public String getType() {
        return type;
    }

    public String getResourceIcon() {
        return resourceIcon;
    }
}
