/*
 * Rescales bitmaps by the ratio of the device's screen density to a given source density, as a
 * Picasso transformation. getInstance caches one instance per combination of source density and
 * flags, and key() returns a string built from those values, so requests with the same settings
 * share Picasso cache entries.
 */
package almero.bigsun.dbj.com.childrenmusic.images;

import android.graphics.Bitmap;
import android.graphics.Matrix;

import almero.bigsun.dbj.com.childrenmusic.context.AppContext;

import com.squareup.picasso.Transformation;

import java.util.HashMap;
import java.util.Map;

public class DensityTransformation implements Transformation {

    private static Map<String, DensityTransformation> instanceMap;
    private String key;
    private boolean mScaleUp;
    private boolean mScaleDown;
    private int inDensity;
    private int inTargetDensity;

    public static DensityTransformation getInstance(int inDensity, boolean scaleDown, boolean scaleUp) {
        if (instanceMap == null) {
            instanceMap = new HashMap<>(4);
        }

        String key = makeKey(inDensity, scaleDown, scaleUp);
        if (instanceMap.get(key) == null) {
            instanceMap.put(key, new DensityTransformation(inDensity, scaleDown, scaleUp));
        }

        return instanceMap.get(key);
    }

    DensityTransformation(int inDensity, boolean scaleDown, boolean scaleUp) {
        // Read once per instance, so a cached instance keeps the density it saw when it was
        // created.
        inTargetDensity = AppContext.getInstance().getAppContext().getResources().getDisplayMetrics().densityDpi;
        mScaleDown = scaleDown;
        mScaleUp = scaleUp;
        this.inDensity = inDensity;
        key = makeKey(inDensity, scaleDown, scaleUp);
    }

    private static String makeKey(int inDensity, boolean scaleDown, boolean scaleUp) {
        return inDensity + "_" + scaleDown + "_" + scaleUp;
    }

    /**
     * @return A unique key to identify this {@link Transformation}.
     */
    @Override
    public String key() {
        return key;
    }


    @Override
    public Bitmap transform(Bitmap bitmap) {
        if ((mScaleDown && inTargetDensity < inDensity) ||
                (mScaleUp && inTargetDensity > inDensity)) {
            Matrix matrix = new Matrix();
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            // Example: a source of 320 on a 480 dpi screen with scaleUp set gives 1.5, so a 100x60
            // bitmap becomes 150x90; with only scaleDown set, that bitmap is returned unchanged.
            float scale = 1.0F * inTargetDensity / inDensity;
            matrix.postScale(scale, scale);
            Bitmap dstbmp = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
            // createBitmap may return the same object when nothing changes; Picasso expects a
            // transformation to recycle the source only when it returns a different bitmap.
            if (dstbmp != bitmap) {
                bitmap.recycle();
            }
            bitmap = dstbmp;
        }
        return bitmap;
    }

}
