/*
 * Process-wide singleton holding app state: the logged-in user, lists fetched from the server,
 * filter choices, search history, favourite resources and two OkHttp clients. setAppContext must
 * run once with a Context before anything that touches preferences. It loads the saved user and
 * age filter, puts an id -1 "全部" module first in both module lists, sets the download root path,
 * reads the version, and fills favourites from the database. User and filter changes are written
 * to SharedPreferences through safeSaveKey and announced on the default EventBus. A shared
 * download listener mirrors each task's progress onto the row holder stored as that task's tag.
 */
package almero.bigsun.dbj.com.childrenmusic.context;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import almero.bigsun.dbj.com.childrenmusic.BuildConfig;
import almero.bigsun.dbj.com.childrenmusic.adpters.DownloadItemAdapter;
import almero.bigsun.dbj.com.childrenmusic.daos.models.ResourceLike;
import almero.bigsun.dbj.com.childrenmusic.download.CustomDaoHelper;
import almero.bigsun.dbj.com.childrenmusic.events.LoginChangeEvent;
import almero.bigsun.dbj.com.childrenmusic.events.TaskListChanged;
import almero.bigsun.dbj.com.childrenmusic.events.UserInfoChangeEvent;
import almero.bigsun.dbj.com.childrenmusic.models.BannerActivityInfo;
import almero.bigsun.dbj.com.childrenmusic.models.HotActivityInfo;
import almero.bigsun.dbj.com.childrenmusic.models.OfflineGoods;
import almero.bigsun.dbj.com.childrenmusic.models.RecommendApp;
import almero.bigsun.dbj.com.childrenmusic.models.ResourceModule;
import almero.bigsun.dbj.com.childrenmusic.models.UserInfo;
import almero.bigsun.dbj.com.childrenmusic.models.inner.ResourceModel;
import almero.bigsun.dbj.com.childrenmusic.utils.Tools;

import com.google.gson.Gson;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloadSampleListener;
import com.liulishuo.filedownloader.model.FileDownloadStatus;
import com.liulishuo.filedownloader.util.FileDownloadUtils;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public class AppContext {

    private static final String KEY_USERINO = "userInfo";

    private static final String KEY_AGE_PARAM = "ageParams";

    private static final String KEY_SEARCH_HISTORY = "searchHistory";

    private static final String KEY_WELCOME_SHOW = "welcomeshow";

    public static AppContext getInstance() {
        return instance;
    }

    /**
     * Created eagerly when the class loads, so getInstance never returns null.
     */
    private static final AppContext instance = new AppContext();

    private Context mAppContext;

    private String mAppVersion;

    private String mAppChannel;

    private UserInfo mUserInfo = new UserInfo();

    private Gson mGson = new Gson();

    private List<OfflineGoods> mGoodsList = new ArrayList<>();

    private List<RecommendApp> mRecommendApps = new ArrayList<>();

    private List<HotActivityInfo> mHotActivities = new ArrayList<>();

    private List<ResourceModule> mMp3ResourceModules = new ArrayList<>();

    private List<ResourceModule> mMp4ResourceModules = new ArrayList<>();

    private List<BannerActivityInfo> mBannerActivities = new ArrayList<>();

    /**
     * Default age filter. It is the same string getParamByPos returns for position 0 and for any
     * unknown position.
     */
    private String mAgeParams = "591,540,541";

    //default select 全部
    private int mCurModuleId = -1;

    private SharedPreferences mPreference;

    private List<String> mSearchHistory = new ArrayList<>();

    private List<ResourceModel> mResouceLikeFavList = new ArrayList<>();

    private OkHttpClient mApiHttpClient;
    private OkHttpClient mPicHttpClient;

    /**
     * Builds the API client with 30 s connect, 60 s read and 1000 s write timeouts; the picture
     * client keeps OkHttp's defaults.
     */
    public AppContext() {
        if (mApiHttpClient == null) {
            OkHttpClient.Builder apiHttpBuilder = new OkHttpClient.Builder();
            apiHttpBuilder.connectTimeout(30, TimeUnit.SECONDS);
            apiHttpBuilder.readTimeout(60, TimeUnit.SECONDS);
            apiHttpBuilder.writeTimeout(1000, TimeUnit.SECONDS);
            mApiHttpClient = apiHttpBuilder.build();
        }
        mPicHttpClient = new OkHttpClient.Builder()
                .build();
    }

    public UserInfo getUserInfo() {
        return mUserInfo;
    }

    /**
     * Copies only the nickname, head image path and birthday into the current user, so the user id
     * and login state stay as they are. It then persists the whole user as JSON and posts
     * UserInfoChangeEvent.
     */
    public void updateUserInfo(UserInfo ui) {
        mUserInfo.setNickName(ui.getNickName());
        mUserInfo.setHeadImgPath(ui.getHeadImgPath());
        mUserInfo.setBirthday(ui.getBirthday());
        safeSaveKey(KEY_USERINO, mGson.toJson(mUserInfo));
        EventBus.getDefault().post(new UserInfoChangeEvent());
    }

    public Context getAppContext() {
        return mAppContext;
    }

    /**
     * A user counts as logged in only when the user id is non-empty.
     */
    public boolean hasUserLogin() {
        return mUserInfo != null && !TextUtils.isEmpty(mUserInfo.getUserID());
    }

    public void setAppContext(Context ctx) {
        this.mAppContext = ctx;
        // The preferences are set only here, so getSearchHistory and the save helpers depend on
        // this call. Before it, safeSaveKey drops writes without any error.
        mPreference = PreferenceManager.getDefaultSharedPreferences(mAppContext);
        String userInfo = mPreference.getString(KEY_USERINO, "");
        //获取用户信息
        if (!TextUtils.isEmpty(userInfo)) {
            // Replaces the default user with the saved JSON; with nothing saved, the UserInfo from
            // the field initialiser stays.
            mUserInfo = AppContext.getInstance().getGsonInstance().fromJson(userInfo, UserInfo.class);
        }
        //获取筛选状态的年级参数，默认全选
        mAgeParams = mPreference.getString(KEY_AGE_PARAM, "591,540,541");

        //add default resoure module
        ResourceModule mp3Module = new ResourceModule();
        mp3Module.setId(-1);
        mp3Module.setModuleName("全部");
        // Each module list starts with an id -1 entry, matching the -1 default of mCurModuleId;
        // setResourceModules keeps such an entry first when a list is replaced.
        mMp3ResourceModules.add(0, mp3Module);

        ResourceModule mp4Module = new ResourceModule();
        mp4Module.setId(-1);
        mp4Module.setModuleName("全部");
        mMp4ResourceModules.add(0, mp4Module);
        try {
            String downloadSavePath;
            // When external storage is mounted, downloads go to BuildConfig.FILESAVED_PATH under
            // its root, and the folder is created if missing; otherwise they go to the app cache
            // dir. Any exception leaves the downloader's default root unchanged.
            if (Environment.getExternalStorageState().equals(
                    android.os.Environment.MEDIA_MOUNTED)) {
                downloadSavePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + BuildConfig.FILESAVED_PATH;
                File file = new File(downloadSavePath);
                if (!file.exists())
                    file.mkdirs();
            } else {
                downloadSavePath = mAppContext.getCacheDir().getAbsolutePath();
            }
            FileDownloadUtils.setDefaultSaveRootPath(downloadSavePath);
        } catch (Exception e) {

        }
        try {
            ApplicationInfo appInfo = mAppContext.getPackageManager().getApplicationInfo(mAppContext.getPackageName(), PackageManager.GET_META_DATA);
            // If the meta-data bundle or its VERSION key is missing, the exception is swallowed
            // and mAppVersion stays null.
            mAppVersion = appInfo.metaData.get("VERSION").toString();
        } catch (Exception e) {

        }
        // init 喜欢视频列表
        List<ResourceLike> list = CustomDaoHelper.getImpl().getInitLikeResource();
        // Each stored like row becomes a ResourceModel, appended in the order the DAO returns
        // them.
        for (ResourceLike like : list) {
            mResouceLikeFavList.add(ResourceModel.fromResourceLike(like));
        }
    }

    public List<ResourceModel> getResourceFavList() {
        return mResouceLikeFavList;
    }

    /**
     * Persists the current user as JSON. Passing true also posts a LOGIN LoginChangeEvent; false
     * only saves.
     */
    public void saveUserInfo(boolean postLoginEvent) {
        safeSaveKey(KEY_USERINO, mGson.toJson(mUserInfo));
        if (postLoginEvent) {
            EventBus.getDefault().post(new LoginChangeEvent(LoginChangeEvent.LoginState.LOGIN));
        }
    }

    /**
     * Removes the saved user, swaps in a new UserInfo object and posts a LOGOUT event. Anyone
     * still holding the object returned earlier by getUserInfo keeps its old data.
     */
    public void clearUserInfo() {
        safeRemoveKey(KEY_USERINO);
        mUserInfo = new UserInfo();
        EventBus.getDefault().post(new LoginChangeEvent(LoginChangeEvent.LoginState.LOGOUT));
    }

    public Gson getGsonInstance() {
        return mGson;
    }

    /**
     * One listener shared by all download tasks. pending, connected and completed post
     * TaskListChanged, and error, paused and completed drop the task with removeTaskForViewHolder.
     */
    private FileDownloadListener mTaskDownloadListener = new FileDownloadSampleListener() {

        // Returns the task's tag as a download row holder. It returns null when there is no tag or
        // the holder's model now has a different task id, so a holder rebound to another item is
        // not updated.
        private DownloadItemAdapter.DownloadItemHolder checkCurrentHolder(final BaseDownloadTask task) {
            final DownloadItemAdapter.DownloadItemHolder tag = (DownloadItemAdapter.DownloadItemHolder) task.getTag();
            if (tag == null) {
                return null;
            }

            if (tag.model.getTaskId() != task.getDownloadId()) {
                return null;
            }
            return tag;
        }

        @Override
        protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
            super.pending(task, soFarBytes, totalBytes);
            final DownloadItemAdapter.DownloadItemHolder tag = checkCurrentHolder(task);
            if (tag == null) {
                return;
            }
            tag.updateDownloading(FileDownloadStatus.pending, soFarBytes, totalBytes);
            EventBus.getDefault().post(new TaskListChanged());
        }

        @Override
        protected void connected(BaseDownloadTask task, String etag, boolean isContinue, int soFarBytes, int totalBytes) {
            super.connected(task, etag, isContinue, soFarBytes, totalBytes);
            final DownloadItemAdapter.DownloadItemHolder tag = checkCurrentHolder(task);
            if (tag == null) {
                return;
            }
            EventBus.getDefault().post(new TaskListChanged());
            tag.updateDownloading(FileDownloadStatus.connected, soFarBytes, totalBytes);
        }

        @Override
        protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
            super.progress(task, soFarBytes, totalBytes);
            final DownloadItemAdapter.DownloadItemHolder tag = checkCurrentHolder(task);
            if (tag == null) {
                return;
            }
            // Progress only updates the row and posts no TaskListChanged.
            tag.updateDownloading(FileDownloadStatus.progress, soFarBytes, totalBytes);
        }

        @Override
        protected void error(BaseDownloadTask task, Throwable e) {
            super.error(task, e);
            final DownloadItemAdapter.DownloadItemHolder tag = checkCurrentHolder(task);
            if (tag == null) {
                return;
            }
            // error receives no byte counts, so they are read from the task's large-file counters.
            tag.updateNotDownloaded(FileDownloadStatus.error, task.getLargeFileSoFarBytes(), task.getLargeFileTotalBytes());
            CustomDaoHelper.getImpl().removeTaskForViewHolder(task.getDownloadId());
        }

        @Override
        protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
            super.paused(task, soFarBytes, totalBytes);
            final DownloadItemAdapter.DownloadItemHolder tag = checkCurrentHolder(task);
            if (tag == null) {
                return;
            }
            tag.updateNotDownloaded(FileDownloadStatus.paused, soFarBytes, totalBytes);
            CustomDaoHelper.getImpl().removeTaskForViewHolder(task.getDownloadId());
        }

        @Override
        protected void completed(BaseDownloadTask task) {
            super.completed(task);
            // Posted before the holder check, so a finished task triggers a list refresh even when
            // no matching row is shown.
            EventBus.getDefault().post(new TaskListChanged());
            final DownloadItemAdapter.DownloadItemHolder tag = checkCurrentHolder(task);
            if (tag == null) {
                return;
            }
            tag.updateDownloaded();
            CustomDaoHelper.getImpl().removeTaskForViewHolder(task.getDownloadId());
        }
    };

    public FileDownloadListener getTaskDownloadListener() {
        return mTaskDownloadListener;
    }

    /**
     * Deletes every entry in the app's data directory, the parent of getFilesDir, except lib, so
     * preference and database files stored there go as well. It runs only on API 14 or higher.
     * Failures such as a null listing are caught and printed.
     */
    public void clearAllCache(Context ctx) {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            try {
                String pathDir = ctx.getFilesDir().getParentFile().getPath();
                File cachedFiles = new File(pathDir);

                if (cachedFiles.exists()) {
                    for (File f : cachedFiles.listFiles()) {
                        // lib is skipped; every other entry is removed recursively through
                        // deleteFile.
                        if (!"lib".equals(f.getName()))
                            deleteFile(f);
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    public String getAppVersion() {
        return mAppVersion;
    }

    public String getAppChannel() {
        return mAppChannel;
    }

    public void setAppChannel(String channel) {
        mAppChannel = channel;
    }

    public List<HotActivityInfo> getHotActivities() {
        return mHotActivities;
    }

    public void setHotActivities(List<HotActivityInfo> hotActivities) {
        this.mHotActivities = hotActivities;
    }

    public List<OfflineGoods> getGoodsList() {
        return mGoodsList;
    }

    public void setGoodsList(List<OfflineGoods> goodsList) {
        this.mGoodsList = goodsList;
    }

    public List<RecommendApp> getRecommendApps() {
        return mRecommendApps;
    }

    public void setRecommendApps(List<RecommendApp> recommendApps) {
        mRecommendApps = recommendApps;
    }

    /**
     * Any type other than "mp3", null included, gets the mp4 list. setResourceModules instead
     * treats anything other than "mp4" as mp3.
     */
    public List<ResourceModule> getResourceModules(String type) {
        if ("mp3".equals(type)) {
            return mMp3ResourceModules;
        } else {
            return mMp4ResourceModules;
        }
    }

    /**
     * Stores the caller's list itself. If that list is non-empty and its first entry does not have
     * id -1, a new "全部" entry is inserted at index 0 of that same list. An empty list is stored
     * without it.
     */
    public void setResourceModules(String type, List<ResourceModule> resourceModules) {
        if ("mp4".equals(type)) {
            mMp4ResourceModules = resourceModules;
            if (!Tools.isListEmpty(resourceModules)) {
                if (resourceModules.get(0).getId() != -1) {
                    ResourceModule mp4Module = new ResourceModule();
                    mp4Module.setId(-1);
                    mp4Module.setModuleName("全部");
                    mMp4ResourceModules.add(0, mp4Module);
                }
            }
        } else {
            mMp3ResourceModules = resourceModules;
            if (!Tools.isListEmpty(resourceModules)) {
                if (resourceModules.get(0).getId() != -1) {
                    ResourceModule mp3Module = new ResourceModule();
                    mp3Module.setId(-1);
                    mp3Module.setModuleName("全部");
                    mMp3ResourceModules.add(0, mp3Module);
                }
            }
        }
    }

    public List<BannerActivityInfo> getBannerActivities() {
        return mBannerActivities;
    }

    public void setBannerActivities(List<BannerActivityInfo> bannerActivities) {
        this.mBannerActivities = bannerActivities;
    }

    public String getAgeParams() {
        return mAgeParams;
    }

    /**
     * Maps a filter position to its id string and persists it. For example, pos 2 stores "540",
     * and getAgeCheckedButton then returns 2.
     */
    public void setAgeParams(int pos) {
        mAgeParams = getParamByPos(pos);
        safeSaveKey(KEY_AGE_PARAM, mAgeParams);
    }

    public List<String> getSearchHistory() {
        // Loads from preferences only while the in-memory list is empty. After clearSearchHistory,
        // the next call rereads the saved empty string; splitting it gives one empty piece, which
        // is skipped, so the list stays empty.
        if (mSearchHistory.size() == 0) {
            String history = mPreference.getString(KEY_SEARCH_HISTORY, null);
            if (history != null) {
                String[] hisArr = history.split(",");
                if (hisArr != null) {
                    for (String his : hisArr) {
                        if (!TextUtils.isEmpty(his)) {
                            mSearchHistory.add(his);
                        }
                    }
                }
            }
        }
        return mSearchHistory;
    }

    /**
     * Duplicates are ignored. New keys go to the end and the list keeps at most 10, so an 11th
     * distinct key drops the oldest at index 0. It works on the in-memory list, which only
     * getSearchHistory fills from preferences.
     */
    public void addSearchHistory(String key) {
        if (!mSearchHistory.contains(key)) {
            mSearchHistory.add(key);
            if (mSearchHistory.size() > 10) {
                mSearchHistory.remove(0);
            }
            saveSearchHistory();
        }
    }

    public void clearSearchHistory() {
        mSearchHistory.clear();
        saveSearchHistory();
    }

    /**
     * Joins the entries with commas in list order and saves them under KEY_SEARCH_HISTORY.
     * getSearchHistory splits on commas and drops empty pieces, so a key containing a comma comes
     * back as several entries.
     */
    private void saveSearchHistory() {
        StringBuilder stringBuilder = new StringBuilder();
        for (String k : mSearchHistory) {
            stringBuilder.append(k + ",");
        }

        if (stringBuilder.length() > 0) {
            stringBuilder.subSequence(0, stringBuilder.length() - 1);
        }
        safeSaveKey(KEY_SEARCH_HISTORY, stringBuilder.toString());
    }

    /**
     * Positions 0 to 3 match getAgeCheckedButton's results; any other value falls back to the
     * combined default.
     */
    private String getParamByPos(int pos) {
        if (pos == 0) {
            return "591,540,541";
        } else if (pos == 1) {
            return "591";
        } else if (pos == 2) {
            return "540";
        } else if (pos == 3) {
            return "541";
        }
        // return default
        return "591,540,541";
    }

    /**
     * Inverse of getParamByPos. A stored value matching none of the four strings returns 0, the
     * same as the combined default.
     */
    public int getAgeCheckedButton() {
        int type = 0;
        if (!"591,540,541".equals(mAgeParams)) {
            if ("591".equals(mAgeParams)) {
                type = 1;
            } else if ("540".equals(mAgeParams)) {
                type = 2;
            } else if ("541".equals(mAgeParams)) {
                type = 3;
            }
        }
        return type;
    }

    public int getCurModuleId() {
        return mCurModuleId;
    }

    public void setCurModuleId(int curModuleId) {
        this.mCurModuleId = curModuleId;
    }

    /**
     * Returns true when the version saved by updateWelcomeGuidInfo differs from mAppVersion, so an
     * app with a new VERSION value shows the guide again. It returns false before setAppContext
     * has set the preferences.
     */
    public boolean needWelcomeGuidShow() {
        boolean result = false;
        if (mPreference != null) {
            String version = mPreference.getString(KEY_WELCOME_SHOW, "");
            if (!version.equals(mAppVersion)) {
                result = true;
            }
        }
        return result;
    }

    public void updateWelcomeGuidInfo() {
        if (mPreference != null) {
            mPreference.edit().putString(KEY_WELCOME_SHOW, mAppVersion).commit();
        }
    }

    /**
     * Files and empty directories are deleted directly. A non-empty directory is emptied first,
     * then deleted; it stays when an entry in it could not be removed. All errors are ignored.
     */
    private void deleteFile(File file) {
        try {
            // && binds tighter than ||, so this branch deletes plain files and directories whose
            // listing is null or empty.
            if (file.isFile() || file.isDirectory() && (file.listFiles() == null || file.listFiles().length == 0)) {
                file.delete();
            } else {

                for (File f : file.listFiles()) {
                    deleteFile(f);
                }
                file.delete();
            }
        } catch (Exception ex) {
        }
    }

    public OkHttpClient getApiOkhttpClient() {
        return mApiHttpClient;
    }

    public OkHttpClient getPicDownloadOkhttpClient() {
        return mPicHttpClient;
    }

    /**
     * commit writes synchronously. Any exception, including the null preferences before
     * setAppContext, is swallowed.
     */
    private void safeSaveKey(String k, String v) {
        try {
            mPreference.edit().putString(k, v).commit();
        } catch (Exception ex) {
        }
    }

    /**
     * Each key is removed with its own commit; an exception skips the remaining keys.
     */
    private void safeRemoveKey(String... keys) {
        try {
            for (String k : keys) {
                mPreference.edit().remove(k).commit();
            }
        } catch (Exception ex) {
        }
    }
}
