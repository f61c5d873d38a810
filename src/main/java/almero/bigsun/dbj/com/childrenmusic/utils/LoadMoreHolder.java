/*
 * Inflates a list footer with a hint text and a progress spinner; callers add getLoadMoreView to
 * their list and switch the spinner and text as loading starts and ends.
 */
package almero.bigsun.dbj.com.childrenmusic.utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import almero.bigsun.dbj.com.childrenmusic.R;

public class LoadMoreHolder {

    private View mCoreView;

    private ProgressBar mProgressView;
    private TextView mHintView;

    public LoadMoreHolder(Context cxt, ViewGroup root) {
        // attachToRoot is false, so root only supplies layout parameters and the caller must
        // attach the view itself.
        mCoreView = LayoutInflater.from(cxt)
                .inflate(R.layout.custom_bottom_progressbar,root, false);
        mHintView = (TextView) mCoreView.findViewById(R.id.tv_loadmore);
        mProgressView = (ProgressBar) mCoreView.findViewById(R.id.pb_loadmore);
    }

    public View getLoadMoreView() {
        return mCoreView;
    }

    public void setHintText(String hintText) {
        mHintView.setText(hintText);
    }

    public void hideProgress() {
        // GONE also frees the spinner's space, unlike INVISIBLE.
        mProgressView.setVisibility(View.GONE);
    }

    public void showProgress() {
        mProgressView.setVisibility(View.VISIBLE);
    }
}
