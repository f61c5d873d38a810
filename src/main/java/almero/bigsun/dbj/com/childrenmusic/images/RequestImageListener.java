package almero.bigsun.dbj.com.childrenmusic.images;

import android.graphics.Bitmap;

/**
 * Description : RequestImageListener 下载图片图片监听
 */
public interface RequestImageListener {

    /**
     * 拿到bitmap回调
     */
    void onRecievedImage(Bitmap bitmap, String url);
}
