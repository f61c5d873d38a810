package almero.bigsun.dbj.com.childrenmusic.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;
import android.widget.ToggleButton;

import java.security.MessageDigest;
import java.util.List;

public class Tools {

    /**
     * Lower-case hex MD5 of the UTF-8 text; an empty or null text gives "", so an empty password
     * stays empty on the wire.
     */
    public static String getMD5(String text) {
        if (TextUtils.isEmpty(text)) {
            return "";
        }
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"))) {
                // The mask maps each byte to 0..255, so a negative byte prints as two digits: -1
                // gives "ff".
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * A missing or unreadable number gives -1, the code every response enum maps to its error.
     */
    public static int parseInt(String str) {
        // A null, blank or non-numeric string gives -1.
        return parseInt(str, -1);
    }

    public static int parseInt(String str, int defValue) {
        try {
            // trim lets " 12 " parse. A null str throws NullPointerException, which is caught like
            // any bad number.
            return Integer.parseInt(str.trim());
        } catch (Exception e) {
            return defValue;
        }
    }

    /**
     * A context that is not an activity has no task, so the intent then asks for a new one.
     */
    public static Intent getIntent(Context context, Class<?> cls) {
        Intent intent = new Intent(context, cls);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }

    public static void startActivity(Context context, Class<?> cls) {
        // Goes through getIntent, so a non-activity context gets the new-task flag.
        context.startActivity(getIntent(context, cls));
    }

    public static boolean isListEmpty(List<?> list) {
        return list == null || list.size() == 0;
    }

    public static int getPixelByDip(Context context, int dip) {
        // Rounds dp to the nearest pixel: 3 dp at density 1.5 gives 4.5 + 0.5 = 5.
        return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing connectivity service and no active network both count as offline.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * A toggle shows textOn or textOff once it is checked or unchecked, so all three are set.
     */
    public static void setToggleText(ToggleButton button, String text) {
        button.setText(text);
        button.setTextOn(text);
        button.setTextOff(text);
    }
}
