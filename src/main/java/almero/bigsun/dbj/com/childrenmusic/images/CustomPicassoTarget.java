/*
 * Adapts Picasso's Target callbacks to the single onRecievedImage callback, tagging each result
 * with the URL given at construction.
 */
package almero.bigsun.dbj.com.childrenmusic.images;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

public abstract class CustomPicassoTarget implements Target, RequestImageListener {

    String rUrl;

    public CustomPicassoTarget(String url) {
        super();
        this.rUrl = url;
    }

    @Override
    public final void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
        // A bitmap is passed on only when the URL is non-empty and the bitmap is non-null and not
        // recycled; otherwise null is delivered, just as on failure.
        onRecievedImage(!TextUtils.isEmpty(rUrl) && bitmap != null && !bitmap.isRecycled() ? bitmap : null, rUrl);
    }

    @Override
    public final void onBitmapFailed(Drawable errorDrawable) {
        onRecievedImage(null, rUrl);
    }

    @Override
    public final void onPrepareLoad(Drawable placeHolderDrawable) {

    }
}
