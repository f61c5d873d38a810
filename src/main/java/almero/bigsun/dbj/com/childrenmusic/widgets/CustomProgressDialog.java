/*
 * A plain dialog whose content is a platform progress spinner; the title feature is requested
 * before setContentView, the order the window requires.
 */
package almero.bigsun.dbj.com.childrenmusic.widgets;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.ProgressBar;

/**
 * Loading dialog: a spinner with no title.
 */
public class CustomProgressDialog extends Dialog {

    public CustomProgressDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(new ProgressBar(context, null, 0, android.R.style.Widget_ProgressBar));
    }
}
