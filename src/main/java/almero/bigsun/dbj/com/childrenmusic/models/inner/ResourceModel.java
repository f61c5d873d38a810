/*
 * Display model for one resource, built from one of three sources: a web response item, a stored
 * like record or a download task. It also converts back into a like record. Each factory fills
 * only some fields and leaves the rest null, including both state enums, which callers set later.
 * Identity is the resource id alone, so equals and hashCode let models from different sources
 * match in lists and sets. Instances are Serializable so a list of them can ride in an Intent
 * extra.
 */
package almero.bigsun.dbj.com.childrenmusic.models.inner;

import android.text.TextUtils;

import almero.bigsun.dbj.com.childrenmusic.daos.models.DownloadTask;
import almero.bigsun.dbj.com.childrenmusic.daos.models.ResourceLike;
import almero.bigsun.dbj.com.childrenmusic.models.web.ResourceWebType;

import java.io.Serializable;

/**
 * 资源显示业务实体类
 */
public class ResourceModel implements Serializable {

    /**
     * Server base read once from the file.host.url system property, with a built-in default;
     * fromWebType puts it in front of both the download and thumbnail paths.
     */
    private static final String FILE_HOST = System.getProperty("file.host.url", "http://www.appserver.example");

    /**
     * Sole key used by equals and hashCode.
     */
    String resId ;
    String title;
    String thumb;
    String playUrl;
    String downloadUrl;
    String downloadCount;
    String hotRate;
    String desc;
    String fileSize;
    String type ; //对应格式  mp3jpg txt
    DownloadState downloadState;
    FavState  favState ;

    public String getThumb() {
        return thumb;
    }

    public String getResId() {
        return resId;
    }

    public void setResId(String resId) {
        this.resId = resId;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPlayUrl() {
        return playUrl;
    }

    public void setPlayUrl(String playUrl) {
        this.playUrl = playUrl;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public String getDownloadCount() {
        return downloadCount;
    }

    public void setDownloadCount(String downloadCount) {
        this.downloadCount = downloadCount;
    }

    public String getHotRate() {
        return hotRate;
    }

    public void setHotRate(String hotRate) {
        this.hotRate = hotRate;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getFileSize() {
        return fileSize;
    }

    public void setFileSize(String fileSize) {
        this.fileSize = fileSize;
    }

    public DownloadState getDownloadState() {
        return downloadState;
    }

    public void setDownloadState(DownloadState downloadState) {
        this.downloadState = downloadState;
    }

    public FavState getFavState() {
        return favState;
    }
    public void setFavState(FavState favState) {
        this.favState = favState;
    }

    public enum FavState {
        FAV ,NOTFAV
    }

    public enum DownloadState{
        NOT , ONGOING ,PAUSE ,DONE
    }

    public  static ResourceModel fromWebType(ResourceWebType resourceWebType){
        ResourceModel resourceModel = new ResourceModel() ;

        resourceModel.setResId(resourceWebType.getResourceID());
        resourceModel.setTitle(resourceWebType.getResourceName());
        resourceModel.setPlayUrl(resourceWebType.getPlayAddress());// playUrl
        resourceModel.setDesc(resourceWebType.getResourceDesc());//备注
        // The web download count is stored in hotRate; downloadCount is left null by this factory.
        resourceModel.setHotRate(resourceWebType.getDownLoadCount());
        resourceModel.setFileSize(resourceWebType.getResourceSize());
        // A resource id of 42 gives FILE_HOST followed by
        // /rest/android/course/downloadResource?resourceID=42.
        String downLoadUrl =FILE_HOST + "/rest/android/course/downloadResource?resourceID="+resourceWebType.getResourceID();
        resourceModel.setDownloadUrl(downLoadUrl);// 下载url
        resourceModel.setType(resourceWebType.getType());
        // The thumbnail is fetched by the icon id, not by the resource id.
        resourceModel.setThumb(FILE_HOST + "/rest/android/course/getCourseIcon?iconID="+resourceWebType.getResourceIcon());//缩略图
        return resourceModel ;
    }


    /**
     * The stored url serves as both download and play address; description, size and hot rate stay
     * null.
     */
    public  static ResourceModel fromResourceLike(ResourceLike resourceLike){
       ResourceModel resourceModel =  new ResourceModel() ;
        resourceModel.setResId(resourceLike.getResourceId());
        resourceModel.setTitle(resourceLike.getName());
        resourceModel.setDownloadUrl(resourceLike.getUrl());
        resourceModel.setThumb(resourceLike.getThumb());
        resourceModel.setPlayUrl(resourceLike.getUrl());
        resourceModel.setType(resourceLike.getType());
       return resourceModel ;
    }

    public static ResourceModel fromDownloadTask(DownloadTask downloadTask ){
        ResourceModel model = new ResourceModel() ;
        model.setResId(downloadTask.getResourceId());
        // The play address is the local save path, so playback points at the downloaded file.
        model.setPlayUrl(downloadTask.getSavePath());
        model.setDownloadUrl(downloadTask.getUrl());
        model.setTitle(downloadTask.getName());
        // TextUtils.isEmpty treats null and "" alike, so either one yields the mp3 default.
        model.setType(TextUtils.isEmpty(downloadTask.getType()) ? "mp3" : downloadTask.getType() );

        return model ;

    }

    /**
     * Stores the download url, not the play url, so a round trip through fromResourceLike makes
     * both addresses equal to the download url.
     */
    public static ResourceLike toResourceLike(ResourceModel resourceModel ){
        ResourceLike resourceLike = new ResourceLike();
        resourceLike.setResourceId(resourceModel.getResId());
        resourceLike.setName(resourceModel.getTitle());
        resourceLike.setThumb(resourceModel.getThumb());
        resourceLike.setUrl(resourceModel.getDownloadUrl());
        resourceLike.setSize(resourceModel.getFileSize());
        resourceLike.setType(resourceModel.getType());
        return resourceLike ;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public boolean equals(Object o) {
        // Two models are equal when their resource ids are equal, whatever their other fields; any
        // other type falls to Object identity, which is false here.
        if(o instanceof  ResourceModel){
            ResourceModel m = (ResourceModel)o ;
            return m.getResId().equals(this.getResId()) ;
        }else{
            return  super.equals(o) ;
        }
    }

    @Override
    public int hashCode() {
        // Hashes the resource id so equal models share a hash, keeping HashSet and HashMap lookups
        // consistent with equals.
        return this.getResId().hashCode() ;
    }
}
