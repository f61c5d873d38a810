/*
 * Compound title bar that inflates its own layout into itself and keeps references to the left
 * image button, both dividers, the title text and the right button. Screens change the bar through
 * these getters, for example by showing or wiring a button, while setTitle only replaces the title
 * text.
 */
package almero.bigsun.dbj.com.childrenmusic.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import almero.bigsun.dbj.com.childrenmusic.R;

/**
 * Title bar of the app's screens: a back button with its divider, the title, and a right button
 * with its divider. The buttons and dividers start hidden; BaseActivity.showTitleBack shows the
 * back button.
 */
public class CustomToolbar extends LinearLayout {

    private ImageView mLeftButton;
    private View mLeftDivider;
    private TextView mTitleView;
    private Button mRightButton;
    private View mRightDivider;

    public CustomToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // attachToRoot is true, so the layout's views become children of this bar and the
        // findViewById calls below can reach them.
        LayoutInflater.from(context).inflate(R.layout.layout_custom_toolbar, this, true);
        mLeftButton = (ImageView) findViewById(R.id.iv_title_left);
        mLeftDivider = findViewById(R.id.v_title_left_divider);
        mTitleView = (TextView) findViewById(R.id.tv_title);
        mRightButton = (Button) findViewById(R.id.bt_title_right);
        mRightDivider = findViewById(R.id.v_title_right_divider);
    }

    public ImageView getLeftButton() {
        return mLeftButton;
    }

    public View getLeftTitleDivider() {
        return mLeftDivider;
    }

    public Button getRightButton() {
        return mRightButton;
    }

    public View getRightTitleDivider() {
        return mRightDivider;
    }

    public TextView getTitleTextView() {
        return mTitleView;
    }

    /**
     * Takes any CharSequence, so styled text keeps its spans.
     */
    public void setTitle(CharSequence title) {
        mTitleView.setText(title);
    }
}
