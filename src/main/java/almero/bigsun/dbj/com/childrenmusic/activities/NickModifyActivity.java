/*
 * Edits the child's nickname in a panel that closes on cancel or on a touch outside it. OK checks
 * the length, then sends the new name to the user service on an IO thread. On status 0, the
 * activity stores the name locally and posts UserInfoModifiedEvent. Any reply or error ends with
 * the screen finishing.
 */
package almero.bigsun.dbj.com.childrenmusic.activities;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import almero.bigsun.dbj.com.childrenmusic.R;
import almero.bigsun.dbj.com.childrenmusic.context.AppContext;
import almero.bigsun.dbj.com.childrenmusic.events.UserInfoModifiedEvent;
import almero.bigsun.dbj.com.childrenmusic.https.ApiManager;
import almero.bigsun.dbj.com.childrenmusic.https.types.BaseResponseModel;
import almero.bigsun.dbj.com.childrenmusic.widgets.AlertMessage;
import almero.bigsun.dbj.com.childrenmusic.widgets.CustomToolbar;

import de.greenrobot.event.EventBus;

import rx.android.app.AppObservable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class NickModifyActivity extends BaseActivity{

    @Bind(R.id.ll_op_container) View mOperateContainer;
    @Bind(R.id.et_nick) EditText mEtNick;

    @Override
    public CustomToolbar getToolbar() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState){

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nick_modify);
        ButterKnife.bind(this);
        // Starts with the stored nickname and puts the cursor at its end.
        String nick = AppContext.getInstance().getUserInfo().getNickName();
        mEtNick.setText(nick);
        mEtNick.setSelection(mEtNick.getText().length());
    }

    /**
     * Length rules: empty text is rejected with a message, and text over 20 characters is cut to
     * its first 20 and shown back without sending. For example, 25 characters become 20, and a
     * second OK then submits them.
     */
    @OnClick({R.id.bt_ok,R.id.bt_cancel}) void onButtonClick(View v){
        if (v.getId()==R.id.bt_ok){
            if (mEtNick.getText().length()<=0){
                AlertMessage.show(this, "宝贝姓名不能为空");
            }else if(mEtNick.getText().length()>20){
                AlertMessage.show(this,"宝贝姓名不能大余20个字符");
                mEtNick.setText(mEtNick.getText().subSequence(0,20));
                mEtNick.setSelection(mEtNick.getText().length());
            }
            else{
                showLoadingDialog();
                // Hides the buttons while the request runs so OK can't be pressed twice; every
                // outcome finishes the screen, so they are not shown again.
                mOperateContainer.setVisibility(View.GONE);
                // bindActivity ties delivery of the result to this activity. The name is read from
                // the field when the request is sent, and read again on success to store it
                // locally.
                AppObservable.bindActivity(this, ApiManager.getInstance().getUserService().updateUserNickName(AppContext.getInstance().getUserInfo().getUserID(), mEtNick.getText().toString())).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).
                        subscribe(new Action1<BaseResponseModel>() {
                            @Override
                            public void call(BaseResponseModel baseResponseModel) {
                                // Status 0 counts as success; only then does the local nickname
                                // change and UserInfoModifiedEvent go out.
                                if (baseResponseModel.getStatus()==0){
                                    AlertMessage.show(NickModifyActivity.this, "修改成功");
                                    AppContext.getInstance().getUserInfo().setNickName(mEtNick.getText().toString());
                                    EventBus.getDefault().post(new UserInfoModifiedEvent());
                                }else {
                                    AlertMessage.show(NickModifyActivity.this, "修改失败");
                                }
                                hideLoadingDialog();
                                finish();
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                AlertMessage.show(NickModifyActivity.this,"网络似乎不通,请检查网络后重试");
                                hideLoadingDialog();
                                finish();
                            }
                        });
            }
        }else{
            finish();
        }
    }

    /**
     * Only touches not consumed by a child view reach here. A touch-down whose screen Y lies above
     * or below the panel finishes the screen; horizontal position is not checked. For example,
     * with the panel at y=800 and height 300, touches at y=700 or y=1150 close the screen, while
     * y=900 does not.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_DOWN){
            float y = event.getRawY();
            // Raw Y is in screen coordinates, so it is compared with the container's bounds on the
            // screen.
            int[] location = new int[2];
            mOperateContainer.getLocationOnScreen(location);
            if(y < location[1] || y > location[1] + mOperateContainer.getHeight()){
                finish();
            }
        }
        return super.onTouchEvent(event);
    }

}
