/*
 * Base for the app's screens. It reports each resume and pause to the Umeng analytics agent. It
 * routes title and back-button calls to the toolbar that each subclass returns from getToolbar. It
 * shows one loading dialog through the managed-dialog API. Every toolbar helper checks for a null
 * toolbar, so a subclass that returns null turns these calls into no-ops, and the getters return
 * null.
 */
package almero.bigsun.dbj.com.childrenmusic.activities;

import android.app.Dialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import almero.bigsun.dbj.com.childrenmusic.widgets.CustomProgressDialog;
import almero.bigsun.dbj.com.childrenmusic.widgets.CustomToolbar;

import com.umeng.analytics.MobclickAgent;

/**
 * Base Actionbar activity
 * 支持自定义ActionBar显示
 */
public abstract class BaseActivity extends AppCompatActivity {

    /**
     * Managed-dialog id. showDialog with this id reaches onCreateDialog below.
     */
    private final static int DIALOG_LOADING = 10086;

    /**
     * Created on first show and reused afterwards. hideLoadingDialog checks that it exists and is
     * showing before dismissing it, because dismissDialog throws for an id that was never shown.
     */
    private CustomProgressDialog mLoadingDialog;

    public abstract CustomToolbar getToolbar();

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    public ImageView getLeftTitleButton() {
        return getToolbar() != null ? getToolbar().getLeftButton() : null;
    }

    public View getLeftTitleDivider() {
        return getToolbar() != null ? getToolbar().getLeftTitleDivider()  : null;
    }

    public Button getRightTitleButton() {
        return getToolbar() != null ? getToolbar().getRightButton(): null;
    }

    public void showTitleBack() {
        // Only the left button is null-checked, so a toolbar that has a left button must also
        // return a left divider.
        if(getLeftTitleButton() != null) {
            getLeftTitleButton().setVisibility(View.VISIBLE);
            getLeftTitleDivider().setVisibility(View.VISIBLE);
            getLeftTitleButton().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    BaseActivity.this.finish();
                }
            });
        }
    }

    public void hideTitleBack() {
        if(getLeftTitleButton() != null) {
            getLeftTitleButton().setVisibility(View.GONE);
            getLeftTitleDivider().setVisibility(View.GONE);
        }
    }

    public View getRightTitleDivider() {
        return getToolbar() != null ? getToolbar().getRightTitleDivider() : null;
    }

    /**
     * Writes the text into the custom toolbar's title view without calling super. With no toolbar,
     * the call changes nothing.
     */
    @Override
    public void setTitle(CharSequence title) {
        if(getToolbar() != null) {
            getToolbar().getTitleTextView().setText(title);
        }
    }

    @Override
    public void setTitle(int titleId) {
        if(getToolbar() != null) {
            getToolbar().getTitleTextView().setText(titleId);
        }
    }

    @Override
    public void setTitleColor(int textColor) {
        if(getToolbar() != null) {
            getToolbar().getTitleTextView().setTextColor(textColor);
        }
    }

    public void showLoadingDialog() {
        showDialog(DIALOG_LOADING);
    }

    public void hideLoadingDialog() {
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            dismissDialog(DIALOG_LOADING);
        }
    }

    protected boolean isSupportSwipFinish() {
        return true;
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        // Any other id falls through to the framework, which returns null for ids it does not
        // know.
        if (id == DIALOG_LOADING) {
            if (mLoadingDialog == null) {
                mLoadingDialog = new CustomProgressDialog(this);
                // Not cancelable, so Back cannot close it. Only hideLoadingDialog does.
                mLoadingDialog.setCancelable(false);
            }
            return mLoadingDialog;
        } else {
            return super.onCreateDialog(id);
        }
    }

}
