/*
 * Runs the app's main tabbed screen: a ViewPager whose adapter and tab bar depend on
 * ApiManager.RESOURCE_TYPE, a mini player bar, and dialogs for exiting and for entering a
 * birthday. Tab clicks move the pager through the shared mTabOnclickListener, and onPageSelected
 * then requests that page's data, reports the tab to analytics and repaints the tab bar through
 * updateTabViews. Back presses either warn about unfinished downloads or need a second press
 * within two seconds. EventBus handlers registered in onCreate open the birthday dialog, switch
 * pages, run an update check and refresh the player bar; onDestroy unregisters them and pauses
 * downloads.
 */
package almero.bigsun.dbj.com.childrenmusic.activities;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.view.KeyEvent;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import almero.bigsun.dbj.com.childrenmusic.R;
import almero.bigsun.dbj.com.childrenmusic.adpters.CoreHomePagerAdapter;
import almero.bigsun.dbj.com.childrenmusic.adpters.HomePagerAdapter;
import almero.bigsun.dbj.com.childrenmusic.audio.AudioControllerDelegate;
import almero.bigsun.dbj.com.childrenmusic.context.AppContext;
import almero.bigsun.dbj.com.childrenmusic.context.EventNames;
import almero.bigsun.dbj.com.childrenmusic.download.CustomDaoHelper;
import almero.bigsun.dbj.com.childrenmusic.events.CheckVerEvent;
import almero.bigsun.dbj.com.childrenmusic.events.OnBirthPickEvent;
import almero.bigsun.dbj.com.childrenmusic.events.OnPlayingMusicChanged;
import almero.bigsun.dbj.com.childrenmusic.events.OpenBirthModifyEvent;
import almero.bigsun.dbj.com.childrenmusic.events.PendingChangeEvent;
import almero.bigsun.dbj.com.childrenmusic.https.ApiManager;
import almero.bigsun.dbj.com.childrenmusic.https.DataRequestCenter;
import almero.bigsun.dbj.com.childrenmusic.utils.AppLog;
import almero.bigsun.dbj.com.childrenmusic.widgets.AlertMessage;
import almero.bigsun.dbj.com.childrenmusic.widgets.CustomToolbar;
import almero.bigsun.dbj.com.childrenmusic.widgets.MusicPlayerView;

import com.liulishuo.filedownloader.FileDownloader;
import com.umeng.analytics.MobclickAgent;
import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends BaseActivity implements ViewPager.OnPageChangeListener {
    /**
     * Ids passed to showDialog; onCreateDialog builds the matching dialog for each one.
     */
    private static final int DIALOG_EXIT = 1;
    private static final int DIALOG_BIRTH = 2;

    @Bind(R.id.activity_home_viewpager) ViewPager mViewPager;
    @Bind(R.id.music_player_view) MusicPlayerView musicPlayerView;
    @Bind({R.id.tab_0, R.id.tab_1, R.id.tab_2, R.id.tab_3, R.id.tab_4}) View[] mTabIndicators;

    /**
     * Page indices of the four-tab layout; each also serves as the tab's click tag and as the
     * index into EventNames.EVENT_HOMETAB_CLICK.
     */
    public static final int TAB_HOME = 0;
    public static final int TAB_LIKE = 1;
    public static final int TAB_DOWNLOAD = 2;
    public static final int TAB_MINE = 3;

    /**
     * Page indices of the five-tab layout, used the same way with EVENT_HOMETAB_CORE_CLICK.
     */
    public static final int TAB_CORE_VIDEO = 0;
    public static final int TAB_CORE_AUDIO = 1;
    public static final int TAB_CORE_LIKE = 2;
    public static final int TAB_CORE_DOWNLOAD = 3;
    public static final int TAB_CORE_MINE = 4;

    /**
     * Both colors start from the same resource. Only the five-tab branch changes the checked one,
     * and only then does updateTabViews paint tab backgrounds.
     */
    private int TAB_NORMAL_COLOR;
    private int TAB_CHECKED_COLOR;

    /**
     * Time of the last back press that showed the exit hint, or -1 before any such press;
     * onKeyDown measures the two-second window from it.
     */
    long mLastPressTime = -1;
    /**
     * One entry per visible tab, in pager order; updateTabViews walks this list to repaint the
     * tabs.
     */
    List<TabItemView> mTabViews = new ArrayList<>();
    /**
     * Stays null unless the five-tab branch loads the asset font; TabItemView.bindView applies it
     * only when it is set.
     */
    private Typeface typeface;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        TAB_NORMAL_COLOR = getResources().getColor(R.color.tabhost_color);
        TAB_CHECKED_COLOR = getResources().getColor(R.color.tabhost_color);
        // Pre-incremented once per tab, so the tabs take mTabIndicators slots 0, 1, 2… in order.
        // In the four-tab branch, the fifth slot (index 4) is left over and hidden.
        int index = -1;
        // This build's resource type is "mp3", not the core "mp3,mp4", so only the else branch runs;
        // the core layout with five tabs and the font is never built here.
        if(DataRequestCenter.TYPE_CORE_RESOURCE.equals(ApiManager.RESOURCE_TYPE)){
            // Must be set before the bindView calls below, because bindView reads it.
            typeface=Typeface.createFromAsset(getAssets(),"fangzheng.ttf");
            CoreHomePagerAdapter pagerAdapter=new CoreHomePagerAdapter(getSupportFragmentManager());
            mViewPager.setAdapter(pagerAdapter);
            mTabViews.add(new TabItemView(mTabIndicators[++index], mTabOnclickListener).bindView(TAB_CORE_VIDEO,"视频",R.drawable.icon_tab_core_video,R.drawable.icon_tab_core_video));
            mTabViews.add(new TabItemView(mTabIndicators[++index], mTabOnclickListener).bindView(TAB_CORE_AUDIO, "音频", R.drawable.icon_tab_core_audio, R.drawable.icon_tab_core_audio));
            mTabViews.add(new TabItemView(mTabIndicators[++index], mTabOnclickListener).bindView(TAB_CORE_LIKE, "收藏", R.drawable.icon_tab_core_fav, R.drawable.icon_tab_core_fav));
            mTabViews.add(new TabItemView(mTabIndicators[++index], mTabOnclickListener).bindView(TAB_CORE_DOWNLOAD, "下载", R.drawable.icon_tab_core_download, R.drawable.icon_tab_core_download));
            mTabViews.add(new TabItemView(mTabIndicators[++index], mTabOnclickListener).bindView(TAB_CORE_MINE, "我的", R.drawable.icon_tab_core_mine, R.drawable.icon_tab_core_mine));
            // Changing only the checked color makes it differ from TAB_NORMAL_COLOR, so the
            // selected tab gets this background.
            TAB_CHECKED_COLOR=0xffd4d3d2;
        }else{
            HomePagerAdapter pagerAdapter=new HomePagerAdapter(getSupportFragmentManager());
            mViewPager.setAdapter(pagerAdapter);
            mTabViews.add(new TabItemView(mTabIndicators[++index], mTabOnclickListener).bindView(TAB_HOME, "首页", R.drawable.icon_tab_home_normal, R.drawable.icon_tab_home_checked));
            mTabViews.add(new TabItemView(mTabIndicators[++index], mTabOnclickListener).bindView(TAB_LIKE, "收藏", R.drawable.icon_tab_fav_normal, R.drawable.icon_tab_fav_checked));
            mTabViews.add(new TabItemView(mTabIndicators[++index], mTabOnclickListener).bindView(TAB_DOWNLOAD, "下载", R.drawable.icon_tab_download_normal, R.drawable.icon_tab_download_checked));
            mTabViews.add(new TabItemView(mTabIndicators[++index], mTabOnclickListener).bindView(TAB_MINE, "我的", R.drawable.icon_tab_mine_normal, R.drawable.icon_tab_mine_checked));
            // This slot gets no TabItemView, so it has no tag or click listener; it is only
            // hidden.
            mTabIndicators[++index].setVisibility(View.GONE);//第五个显示/隐藏
        }
        // Runs before the listener is attached, so no onPageSelected requests or analytics fire
        // for the first page.
        mViewPager.setCurrentItem(0);
        // A limit of 5 is at least the page count of either layout, so every page stays created
        // while the user switches tabs.
        mViewPager.setOffscreenPageLimit(5);
        mViewPager.setOnPageChangeListener(this);
        // Paints the starting icons and colors, since onPageSelected has not run yet.
        updateTabViews();
        // Lets the update check run on any network, not only Wi-Fi.
        UmengUpdateAgent.setUpdateOnlyWifi(false);
        UmengUpdateAgent.update(this);
        // Registering here turns on the onEvent handlers below; onDestroy undoes it.
        EventBus.getDefault().register(this);
        FileDownloader.getImpl().bindService();
        // 根据当前播放状态显示/隐藏播放器
        onEvent(new OnPlayingMusicChanged());

    }

    @Override
    protected boolean isSupportSwipFinish() {
        return false;
    }

    /**
     * Called through showDialog, which creates a managed dialog only the first time an id is shown
     * and reuses it afterwards. The birthday picker therefore takes its starting date from the
     * user info only once.
     */
    @Override
    protected Dialog onCreateDialog(int id) {
        if(DIALOG_EXIT==id)
        {
            // Opened only from onKeyDown while a download is running. Confirming stops audio and
            // finishes through exitApp; cancelling just dismisses the dialog.
            return new AlertDialog.Builder(this).setTitle("退出").setMessage("您当前有未完成的下载，退出应用后需要重新下载，确定要退出应用吗？").setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    exitApp();
                }
            }).setNegativeButton("取消", null).create();
        }
        else if(DIALOG_BIRTH==id)
        {
            // If the stored birthday can't be read, getBirthStrs gives null, this falls through to
            // super and no birthday dialog is created.
            int[] dates= AppContext.getInstance().getUserInfo().getBirthStrs();
            if(dates!=null){
                // dates supplies the year, month and day, in that order, as the picker's starting
                // values.
                DatePickerDialog dateDialog = new DatePickerDialog(
                        MainActivity.this,
                        new DatePickerDialog.OnDateSetListener() {
                            public void onDateSet(DatePicker view, int year, int monthOfYear,
                                                  int dayOfMonth) {
                                AppLog.error("xxxxx", year + "-" + monthOfYear + "-" + dayOfMonth);
                                // getTimeFromBirth turns the picked parts into the stored birthday
                                // value, then OnBirthPickEvent tells other screens to refresh.
                                AppContext.getInstance().getUserInfo().setBirthday(AppContext.getInstance().getUserInfo().getTimeFromBirth(year,monthOfYear,dayOfMonth));
                                EventBus.getDefault().post(new OnBirthPickEvent());
                            }
                        }, dates[0], dates[1],
                        dates[2]);
                // Limits the picker to today or earlier, so a future birthday can't be chosen.
                dateDialog.getDatePicker().setMaxDate(System.currentTimeMillis());
                return dateDialog;
            }
        }
        // Reached for any other id and whenever no stored birth date is available; the choice is
        // left to BaseActivity.
        return super.onCreateDialog(id);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Balances the register call in onCreate; pauseAll then stops any downloads still running
        // through FileDownloader.
        EventBus.getDefault().unregister(this);
        FileDownloader.getImpl().pauseAll();
    }

    /**
     * Stops playback before finishing, so audio does not keep playing after the main screen
     * closes.
     */
    private void exitApp(){
        AudioControllerDelegate.getInstance().stop();
        finish();
    }

    @Override
    public CustomToolbar getToolbar() {
        return null;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * On each page change, this loads the data that page shows, reports the tab to analytics and
     * repaints the tab bar. Both event arrays are indexed by position, so each must hold at least
     * as many entries as its adapter has pages.
     */
    @Override
    public void onPageSelected(int position) {
        // False in this build, as in onCreate, so only the basic-version branch runs.
        if(DataRequestCenter.TYPE_CORE_RESOURCE.equals(ApiManager.RESOURCE_TYPE)) {
            //核心版
            if (position == TAB_CORE_VIDEO) {
                DataRequestCenter.getInstance().requestingBannerActivities(false);
                DataRequestCenter.getInstance().requestingMp4ModuleList(false);
            } else if (position == TAB_CORE_AUDIO) {
                DataRequestCenter.getInstance().requestingBannerActivities(false);
                DataRequestCenter.getInstance().requestingMp3ModuleList(false);
            } else if (position == TAB_CORE_MINE) {
                DataRequestCenter.getInstance().requstHotActivities(false);
                DataRequestCenter.getInstance().requestOfflineGoods(false);
                DataRequestCenter.getInstance().requestRecommendApps(false);
            }
            MobclickAgent.onEvent(this, EventNames.EVENT_HOMETAB_CORE_CLICK[position]);
        }else {
            //基础版
            if (position == TAB_HOME) {
                DataRequestCenter.getInstance().requestingBannerActivities(false);
                // This build's type is "mp3", so the home tab loads the mp3 module list.
                if(DataRequestCenter.TYPE_MP4.equals(ApiManager.RESOURCE_TYPE))
                DataRequestCenter.getInstance().requestingMp4ModuleList(false);
                else
                    DataRequestCenter.getInstance().requestingMp3ModuleList(false);
            } else if (position == TAB_MINE) {
                DataRequestCenter.getInstance().requstHotActivities(false);
                DataRequestCenter.getInstance().requestOfflineGoods(false);
                DataRequestCenter.getInstance().requestRecommendApps(false);
            }
            MobclickAgent.onEvent(this, EventNames.EVENT_HOMETAB_CLICK[position]);
        }
            updateTabViews();
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Marks the tab whose index equals the pager's current item: that tab shows resChecked and
     * every other tab shows resNormal. Backgrounds are painted only when the two colors differ;
     * otherwise the layout's own backgrounds stay.
     */
    private void updateTabViews(){
        for (TabItemView tabItemView : mTabViews){
            tabItemView.iconView.setImageResource(tabItemView.index==mViewPager.getCurrentItem() ? tabItemView.resChecked : tabItemView.resNormal);
            if (TAB_NORMAL_COLOR != TAB_CHECKED_COLOR){
                tabItemView.coreView.setBackgroundColor(tabItemView.index == mViewPager.getCurrentItem() ? TAB_CHECKED_COLOR : TAB_NORMAL_COLOR);
            }
        }
    }

    /**
     * Shared by every TabItemView. The tag set in bindView is the page index: for example, the
     * download tab carries 2 and scrolls the pager to page 2, which then triggers onPageSelected.
     * Views without an Integer tag are ignored.
     */
    private View.OnClickListener mTabOnclickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getTag() instanceof Integer){
                int tag = (Integer) v.getTag();
                mViewPager.setCurrentItem(tag, true);
            }
        }
    };

    /**
     * Back is always consumed here. If a download is running, it opens the exit dialog. Otherwise
     * the first press shows a hint and records the time, and a press within 2000 ms exits. For
     * example, presses at t=0 and t=1500 exit; presses at t=0 and t=2500 only show the hint again
     * and restart the window.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (CustomDaoHelper.getImpl().hasDownloadingTask()){
                showDialog(DIALOG_EXIT);
            }
            else{
                long now=System.currentTimeMillis();
                if (mLastPressTime==-1 || now-mLastPressTime>2000){
                    AlertMessage.show(MainActivity.this,"再按一次退出程序哦");
                    mLastPressTime=now;
                }
                else{
                    exitApp();
                }
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Wraps one tab slot. The constructor binds the title and icon inside the slot and attaches
     * the shared click listener; bindView then sets the page index, label and both icon resources.
     * The stored index is what updateTabViews compares with the pager's current item.
     */
    class TabItemView{

        View coreView;
        int resNormal;

        @Bind(R.id.tab_title) TextView titleView;
        @Bind(R.id.tab_icon) ImageView iconView;
        int index=0;
        int resChecked;

        public TabItemView(View view,View.OnClickListener tabClickListener){
            coreView=view;
            ButterKnife.bind(this,coreView);
            coreView.setOnClickListener(tabClickListener);
        }

        public TabItemView bindView(int pos, String title, int resNormal, int resChecked){
            index=pos;
            this.resNormal = resNormal;
            this.resChecked = resChecked;
            coreView.setTag(index);
            titleView.setText(title);
            // Page 0 starts checked, matching setCurrentItem(0) in onCreate.
            iconView.setImageResource(pos==0 ? resChecked : resNormal);
            // Reads the outer activity's typeface, which is null unless the five-tab layout loaded
            // it.
            if(typeface!=null)
            titleView.setTypeface(typeface);
            return this;
        }
    }

    private boolean isBirthModifiedRequesting=false;

    /**
     * Manual update check: it shows a loading dialog, turns off the automatic popup, installs a
     * listener that hides the loading dialog and reacts to the returned status, then starts the
     * check.
     */
    public void onEvent(CheckVerEvent evt)
    {
        showLoadingDialog();
        UmengUpdateAgent.setUpdateAutoPopup(false);
        UmengUpdateAgent.setUpdateListener(new UmengUpdateListener() {
            @Override
            public void onUpdateReturned(int updateStatus, UpdateResponse updateInfo) {
                hideLoadingDialog();
                switch (updateStatus) {
                    case 0: // has update
                        UmengUpdateAgent.showUpdateDialog(MainActivity.this, updateInfo);
                        break;
                    case 1: // no update
                        AlertMessage.show(MainActivity.this, "您已经是最新版本了哦");
                        break;
                    default: // no wifi or timeout
                        AlertMessage.show(MainActivity.this, "检查更新失败，请稍后重试");
                }
            }
        });
        UmengUpdateAgent.update(this);
    }

    /**
     * Shows the birthday picker built by onCreateDialog.
     */
    public void onEvent(OpenBirthModifyEvent evt)
    {
        showDialog(DIALOG_BIRTH);
    }

    /**
     * Moves the pager without animation to the page the event names; if that changes the page,
     * onPageSelected runs its requests.
     */
    public void onEvent(PendingChangeEvent evt)
    {
        mViewPager.setCurrentItem(evt.getToWhich());
    }

    /**
     * Hides the player bar only when the audio list is null or empty and nothing is playing;
     * otherwise it shows the bar. Any exception from the audio controller also hides it. onCreate
     * calls this directly to set the starting state.
     */
    public void onEvent(OnPlayingMusicChanged evt)
    {
        try {
            musicPlayerView.setVisibility((AudioControllerDelegate.getInstance().getAudioList()==null || AudioControllerDelegate.getInstance().getAudioList().size()<=0) && !AudioControllerDelegate.getInstance().isMusicPlaying()?View.GONE:View.VISIBLE);
        }catch (Exception e)
        {
            musicPlayerView.setVisibility(View.GONE);
        }

    }



}
