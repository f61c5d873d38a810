/*
 * One static helper that shows the given text as a short toast on the given context.
 */
package almero.bigsun.dbj.com.childrenmusic.widgets;

import android.content.Context;
import android.widget.Toast;

/**
 * Short messages to the user.
 */
public class AlertMessage {

    public static void show(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
}
