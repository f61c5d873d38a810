package almero.bigsun.dbj.com.childrenmusic.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/** SKELETON */
public class MusicPlayerView extends LinearLayout {
    public MusicPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
