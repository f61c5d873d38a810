/*
 * Holds one row of DOWNLOAD_TASK as plain fields with getters and setters. DownloadTaskDao copies
 * them to and from the table, and TabDownloadFragment filters tasks by getType.
 */
package almero.bigsun.dbj.com.childrenmusic.daos.models;

/**
 * Entity mapped to table "DOWNLOAD_TASK": one download, keyed for FileDownloader by taskId.
 */
public class DownloadTask {

    /**
     * Null until DownloadTaskDao inserts the row and updateKeyAfterInsert sets the new row id.
     */
    private Long id;
    /**
     * Primitive, so it is 0 when the no-argument constructor is used and never null.
     */
    private int taskId;
    private String resourceId;
    private String thumb;
    private String name;
    private String url;
    /**
     * Kept as text, like the FILE_SIZE column.
     */
    private String fileSize;
    private String savePath;
    /**
     * TabDownloadFragment's filter treats an empty or null type as "mp3".
     */
    private String type;

    /**
     * Used by DownloadTaskDao.readEntity, which then sets every field from the cursor.
     */
    public DownloadTask() {
    }

    /**
     * Leaves id null so that an insert gets a new key.
     */
    public DownloadTask(int taskId, String resourceId, String thumb, String name, String url, String fileSize,
                        String savePath, String type) {
        this.taskId = taskId;
        this.resourceId = resourceId;
        this.thumb = thumb;
        this.name = name;
        this.url = url;
        this.fileSize = fileSize;
        this.savePath = savePath;
        this.type = type;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public int getTaskId() {
        return taskId;
    }

    public void setTaskId(int taskId) {
        this.taskId = taskId;
    }

    public String getResourceId() {
        return resourceId;
    }

    public void setResourceId(String resourceId) {
        this.resourceId = resourceId;
    }

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getFileSize() {
        return fileSize;
    }

    public void setFileSize(String fileSize) {
        this.fileSize = fileSize;
    }

    public String getSavePath() {
        return savePath;
    }

    public void setSavePath(String savePath) {
        this.savePath = savePath;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

}
