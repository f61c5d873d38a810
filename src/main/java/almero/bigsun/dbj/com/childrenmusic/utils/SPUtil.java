/*
 * Wraps one private preferences file named "spUtil" behind a lazily created singleton. getInstance
 * is synchronized, so two threads can't create two wrappers, and putInt writes with commit, so it
 * blocks until the value is stored.
 */
package almero.bigsun.dbj.com.childrenmusic.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Shared preferences of the app's own settings, one instance per process.
 */
public class SPUtil {

    private static SPUtil sInstance;

    private final SharedPreferences mPreferences;

    private SPUtil(Context context) {
        // Keeps the application context, so the singleton never holds on to the activity that
        // first asked for it.
        mPreferences = context.getApplicationContext().getSharedPreferences("spUtil", Context.MODE_PRIVATE);
    }

    public static synchronized SPUtil getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new SPUtil(context);
        }
        return sInstance;
    }

    public int getInt(String key, int defValue) {
        return mPreferences.getInt(key, defValue);
    }

    public void putInt(String key, int value) {
        mPreferences.edit().putInt(key, value).commit();
    }
}
