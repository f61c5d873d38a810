package almero.bigsun.dbj.com.childrenmusic.utils;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.FileOutputStream;

public class ImageUtil {

    /**
     * Longest side, in pixels, of the copy that resizeImage writes.
     */
    private static final int MAX_SIDE = 640;

    /**
     * File path of a file: URI, a bare path, or a content: URI whose provider gives its data
     * column; null when none is known.
     */
    public static String getPath(Context context, Uri uri) {
        // A null scheme means a bare path such as "/sdcard/a.jpg", which is returned as it is.
        if (uri.getScheme() == null || "file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        Cursor cursor = null;
        try {
            // A provider without a DATA column, or a failing query, is swallowed below and ends at
            // null.
            cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(0);
            }
        } catch (Exception e) {
        } finally {
            // Runs on every path, the early return included, so the cursor is never left open.
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    /**
     * Writes a JPEG copy of src to dst, scaled down by powers of two until its longest side is at
     * most MAX_SIDE, and returns dst.
     */
    public static String resizeImage(String src, String dst) throws Exception {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Reads only the size; no pixels are allocated by this first decode.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(src, options);
        int sample = 1;
        // For 3000x2000: 3000/1, 3000/2 and 3000/4 are all over 640, while 3000/8 = 375 is not. So
        // sample is 8 and the decode is about 375x250.
        while (Math.max(options.outWidth, options.outHeight) / sample > MAX_SIDE) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(src, options);
        FileOutputStream out = new FileOutputStream(dst);
        try {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } finally {
            // The stream closes and the bitmap is freed even when compress throws.
            out.close();
            bitmap.recycle();
        }
        return dst;
    }
}
