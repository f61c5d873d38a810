/*
 * Shows the signed-in user (or a login entry when nobody is signed in), a list of hot activity
 * links and entries to the app's other screens. The view is built once and reused. updateUserView
 * and updateHotActivities redraw its two parts from AppContext, and the EventBus handlers call
 * them when login, user info or hot activities change. This fragment is the click listener for the
 * fixed entries, matched by view id, and for the hot activity rows, matched by the link in their
 * tag.
 */
package almero.bigsun.dbj.com.childrenmusic.fragments;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import almero.bigsun.dbj.com.childrenmusic.R;
import almero.bigsun.dbj.com.childrenmusic.activities.AboutActivity;
import almero.bigsun.dbj.com.childrenmusic.activities.AvatarPickActivity;
import almero.bigsun.dbj.com.childrenmusic.activities.LoginActivity;
import almero.bigsun.dbj.com.childrenmusic.activities.NickModifyActivity;
import almero.bigsun.dbj.com.childrenmusic.activities.OfflineStoreActivity;
import almero.bigsun.dbj.com.childrenmusic.activities.RecomendAppsActivity;
import almero.bigsun.dbj.com.childrenmusic.context.AppContext;
import almero.bigsun.dbj.com.childrenmusic.context.EventNames;
import almero.bigsun.dbj.com.childrenmusic.events.CheckVerEvent;
import almero.bigsun.dbj.com.childrenmusic.events.HotActivitiesChanged;
import almero.bigsun.dbj.com.childrenmusic.events.LoginChangeEvent;
import almero.bigsun.dbj.com.childrenmusic.events.OnBirthPickEvent;
import almero.bigsun.dbj.com.childrenmusic.events.OpenBirthModifyEvent;
import almero.bigsun.dbj.com.childrenmusic.events.UserInfoChangeEvent;
import almero.bigsun.dbj.com.childrenmusic.events.UserInfoModifiedEvent;
import almero.bigsun.dbj.com.childrenmusic.https.ApiManager;
import almero.bigsun.dbj.com.childrenmusic.https.types.BaseResponseModel;
import almero.bigsun.dbj.com.childrenmusic.images.ImageHelper;
import almero.bigsun.dbj.com.childrenmusic.models.HotActivityInfo;
import almero.bigsun.dbj.com.childrenmusic.models.UserInfo;
import almero.bigsun.dbj.com.childrenmusic.utils.Tools;
import almero.bigsun.dbj.com.childrenmusic.widgets.AlertMessage;
import almero.bigsun.dbj.com.childrenmusic.widgets.CustomToolbar;

import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Actions;
import rx.schedulers.Schedulers;

/**
 * 我的: the user (or a login entry), hot activities and the app's other screens.
 */
public class TabMineFragment extends Fragment implements View.OnClickListener {
    private View mCoreView;
    private View mLoginView;
    private View mUserView;
    private View mLogoutView;
    private ImageView mAvatarView;
    private TextView mNickView;
    private TextView mBirthView;
    private LinearLayout mHotContainer;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Only the first call inflates and wires the view; later calls return it as the event
        // handlers left it.
        if (mCoreView == null) {
            mCoreView = inflater.inflate(R.layout.layout_tab_mine, container, false);
            ((CustomToolbar) mCoreView.findViewById(R.id.tool_bar)).setTitle("我的");
            mLoginView = mCoreView.findViewById(R.id.tv_login);
            mUserView = mCoreView.findViewById(R.id.ll_user);
            mLogoutView = mCoreView.findViewById(R.id.tv_logout);
            mAvatarView = (ImageView) mCoreView.findViewById(R.id.iv_avatar);
            mNickView = (TextView) mCoreView.findViewById(R.id.tv_nick);
            mBirthView = (TextView) mCoreView.findViewById(R.id.tv_birth);
            mHotContainer = (LinearLayout) mCoreView.findViewById(R.id.ll_hot_activities);
            // Each of these ids is matched in onClick; any other view given this listener is
            // handled as a link row.
            for (int id : new int[]{R.id.tv_login, R.id.tv_logout, R.id.iv_avatar, R.id.tv_nick, R.id.tv_birth,
                    R.id.tv_store, R.id.tv_apps, R.id.tv_check_ver, R.id.tv_about, R.id.tv_clear_cache}) {
                mCoreView.findViewById(id).setOnClickListener(this);
            }
            updateUserView();
            updateHotActivities();
        }
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        //缓存的视图若仍挂在container中,先将其移除
        if (container != null && container.indexOfChild(mCoreView) > -1) {
            // The framework attaches the returned view to container itself and throws for a view
            // that still has a parent.
            container.removeView(mCoreView);
        }
        return mCoreView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreateView; until this runs, the fragment keeps
        // receiving events while its view is off screen.
        EventBus.getDefault().unregister(this);
    }

    void updateUserView() {
        // Login state decides whether the login entry shows or the user block and logout entry
        // show.
        boolean login = AppContext.getInstance().hasUserLogin();
        mLoginView.setVisibility(login ? View.GONE : View.VISIBLE);
        mUserView.setVisibility(login ? View.VISIBLE : View.GONE);
        mLogoutView.setVisibility(login ? View.VISIBLE : View.GONE);
        if (login) {
            UserInfo ui = AppContext.getInstance().getUserInfo();
            mNickView.setText(ui.getNickName());
            // A null birthday shows the label with nothing after it.
            mBirthView.setText("生日：" + (ui.getBirthday() == null ? "" : ui.getBirthday()));
            String head = ui.getHeadImgPath();
            // after an upload AvatarPickActivity leaves the local file's path here
            ImageHelper.loadImage(getContext(), head != null && head.startsWith("/") ? "file://" + head : head,
                    R.drawable.banner_default).into(mAvatarView);
        }
    }

    void updateHotActivities() {
        // Clearing first keeps repeated HotActivitiesChanged events from stacking duplicate rows.
        mHotContainer.removeAllViews();
        for (HotActivityInfo info : AppContext.getInstance().getHotActivities()) {
            View row = LayoutInflater.from(getContext()).inflate(R.layout.item_link, mHotContainer, false);
            ((TextView) row.findViewById(R.id.tv_name)).setText(info.getName());
            ImageHelper.loadImage(getContext(), info.getImgUrl(), R.drawable.banner_default).into((ImageView) row.findViewById(R.id.iv_icon));
            // The link is kept in the tag for onClick's last branch.
            row.setTag(info.getLink());
            row.setOnClickListener(this);
            mHotContainer.addView(row);
        }
    }

    @Override
    public void onClick(View v) {
        // Fixed entries are matched by view id; anything else is taken as a hot activity row.
        int id = v.getId();
        if (id == R.id.tv_login) {
            Tools.startActivity(getActivity(), LoginActivity.class);
        } else if (id == R.id.iv_avatar) {
            Tools.startActivity(getActivity(), AvatarPickActivity.class);
        } else if (id == R.id.tv_nick) {
            Tools.startActivity(getActivity(), NickModifyActivity.class);
        } else if (id == R.id.tv_birth) {
            // Only posts a request; the birthday is sent to the server in
            // onEvent(OnBirthPickEvent) below.
            EventBus.getDefault().post(new OpenBirthModifyEvent());
        } else if (id == R.id.tv_store) {
            Tools.startActivity(getActivity(), OfflineStoreActivity.class);
        } else if (id == R.id.tv_apps) {
            Tools.startActivity(getActivity(), RecomendAppsActivity.class);
        } else if (id == R.id.tv_check_ver) {
            EventBus.getDefault().post(new CheckVerEvent());
        } else if (id == R.id.tv_about) {
            Tools.startActivity(getActivity(), AboutActivity.class);
        } else if (id == R.id.tv_clear_cache) {
            // Clears AppContext's caches and then the image cache before telling the user.
            AppContext.getInstance().clearAllCache(getContext());
            ImageHelper.clearCache();
            AlertMessage.show(getContext(), "缓存已清除");
        } else if (id == R.id.tv_logout) {
            // Updates no views here itself.
            AppContext.getInstance().clearUserInfo();
        } else {
            // a hot activity row, tagged with its link
            MobclickAgent.onEvent(getContext(), EventNames.EVENT_HOT_ACTIVITY_CLICK);
            // Opens the tagged link in whatever app handles ACTION_VIEW for its URI, such as a
            // browser.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse((String) v.getTag())));
        }
    }

    public void onEvent(LoginChangeEvent evt) {
        if (evt.state == LoginChangeEvent.LoginState.LOGIN) {
            // After login the full user record is fetched on an io thread and delivered on the
            // main thread; AppContext is updated only when the data list is non-empty, and then
            // from its first item.
            ApiManager.getInstance().getUserService().getUserInfo(AppContext.getInstance().getUserInfo().getUserID())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<BaseResponseModel<UserInfo>>() {
                        @Override
                        public void call(BaseResponseModel<UserInfo> response) {
                            // Fetch errors go to the empty error action, so a failed request
                            // leaves the cached user as it was.
                            if (!Tools.isListEmpty(response.getData())) {
                                AppContext.getInstance().updateUserInfo(response.getData().get(0));
                            }
                        }
                    }, Actions.empty());
        }
        // Runs at once with the cached user, before the request returns; the fetched data goes
        // only into AppContext.
        updateUserView();
    }

    public void onEvent(OnBirthPickEvent evt) {
        // Reads the birthday already stored on the cached user and sends it to the server without
        // waiting; no observeOn is needed since both results are ignored.
        UserInfo ui = AppContext.getInstance().getUserInfo();
        ApiManager.getInstance().getUserService().updateUserBirthday(ui.getUserID(), ui.getBirthday())
                .subscribeOn(Schedulers.io())
                .subscribe(Actions.empty(), Actions.empty());
        // The local copy is saved right away, whether or not the server call succeeds.
        AppContext.getInstance().saveUserInfo(false);
        updateUserView();
    }

    public void onEvent(UserInfoChangeEvent evt) {
        updateUserView();
    }

    public void onEvent(UserInfoModifiedEvent evt) {
        updateUserView();
    }

    public void onEvent(HotActivitiesChanged evt) {
        updateHotActivities();
    }
}
