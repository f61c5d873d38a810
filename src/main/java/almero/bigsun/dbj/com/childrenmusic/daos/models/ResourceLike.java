/*
 * Holds one row of RESOURCE_LIKE as plain fields with getters and setters, copied to and from the
 * table by ResourceLikeDao. Only the implicit no-argument constructor exists, and readEntity uses
 * it.
 */
package almero.bigsun.dbj.com.childrenmusic.daos.models;

/**
 * Entity mapped to table "RESOURCE_LIKE": one favourite resource.
 */
public class ResourceLike {

    /**
     * Null until ResourceLikeDao inserts the row; updateKeyAfterInsert then stores the new row id
     * here.
     */
    private Long id;
    private String resourceId;
    private String name;
    private String thumb;
    private String url;
    /**
     * Text, like the SIZE column.
     */
    private String size;
    private String type;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getResourceId() {
        return resourceId;
    }

    public void setResourceId(String resourceId) {
        this.resourceId = resourceId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

}
