/*
 * Fetches shared app data from the resource service: offline goods, recommended apps, hot and
 * banner activities, and the two module lists. It stores each result in AppContext and announces
 * the outcome through the default EventBus. Every request method follows one pattern. Unless
 * forced, it skips when the same request is pending or the cache already holds data. It subscribes
 * on the io scheduler with delivery on the main thread, and clears its in-flight flag in both
 * callbacks. Failures report NET_ERROR when no network is available, otherwise SYS_ERROR. Events
 * carry only the result kind and, for modules, the type, so listeners read the data back from
 * AppContext.
 */
package almero.bigsun.dbj.com.childrenmusic.https;

import almero.bigsun.dbj.com.childrenmusic.context.AppContext;
import almero.bigsun.dbj.com.childrenmusic.events.BannerActivitiesChanged;
import almero.bigsun.dbj.com.childrenmusic.events.HotActivitiesChanged;
import almero.bigsun.dbj.com.childrenmusic.events.ModulesChanged;
import almero.bigsun.dbj.com.childrenmusic.events.OfflineGoodsChanged;
import almero.bigsun.dbj.com.childrenmusic.events.RecommendAppsChanged;
import almero.bigsun.dbj.com.childrenmusic.https.types.BaseResponseModel;
import almero.bigsun.dbj.com.childrenmusic.https.types.BaseWrapperResponse;
import almero.bigsun.dbj.com.childrenmusic.models.BannerActivityInfo;
import almero.bigsun.dbj.com.childrenmusic.models.HotActivityInfo;
import almero.bigsun.dbj.com.childrenmusic.models.OfflineGoods;
import almero.bigsun.dbj.com.childrenmusic.models.RecommendApp;
import almero.bigsun.dbj.com.childrenmusic.models.ResourceModule;
import almero.bigsun.dbj.com.childrenmusic.utils.Tools;

import de.greenrobot.event.EventBus;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 数据请求中心
 */
public class DataRequestCenter {
    public static final String TYPE_CORE_RESOURCE = "mp3,mp4";
    /**
     * These type keys select which module cache AppContext reads and writes. They are also carried
     * in ModulesChanged so listeners can tell the two lists apart.
     */
    public static final String TYPE_MP3 = "mp3";
    public static final String TYPE_MP4 = "mp4";

    /**
     * Single shared instance; the in-flight flags below only prevent duplicate requests when all
     * callers go through it.
     */
    private static final DataRequestCenter instance = new DataRequestCenter();
    /**
     * One in-flight flag per request kind. Each is raised after subscribing and lowered in either
     * callback, so an unforced call made while that request is pending returns without a second
     * network call.
     */
    private boolean isRequstingOfflineGoods = false;
    private boolean isRequstingRecommendApps = false;
    private boolean isRequstingHotActivities = false;
    private boolean isRequstingMp3ResourceModules = false;
    private boolean isRequstingMp4ResourceModules = false;
    private boolean isRequstingBannerActivities = false;

    public static DataRequestCenter getInstance() {
        return instance;
    }

    /**
     * Loads the offline goods list into AppContext and posts OfflineGoodsChanged. forceReq
     * bypasses both the in-flight check and the cached-list check, so a forced call can start
     * while another is still pending.
     */
    public void requestOfflineGoods(boolean forceReq) {
        //如果正在请求或已有列表,则不请求
        if (!forceReq && isRequstingOfflineGoods ||
                !forceReq && AppContext.getInstance().getGoodsList() != null
                        && AppContext.getInstance().getGoodsList().size() != 0) {
            // Because && binds tighter than ||, the test reads as "not forced, and either in
            // flight or holding a non-empty list". A null or empty cached list with no pending
            // request falls through and fetches.
            return;
        }
        // Network work runs on the io scheduler and both callbacks run on the main thread, so
        // AppContext updates and event posts happen there.
        ApiManager.getInstance().getResourceService().getOfflineGoods()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<BaseResponseModel<OfflineGoods>>() {
                    @Override
                    public void call(BaseResponseModel<OfflineGoods> offlineGoodsBaseResponseModel) {
                        // Cleared first, so the flag drops even when the body turns out empty.
                        isRequstingOfflineGoods = false;
                        // A null response or null data leaves the cached list as it was, yet
                        // SUCCESS is still posted below.
                        if (offlineGoodsBaseResponseModel != null
                                && offlineGoodsBaseResponseModel.getData() != null) {
                            AppContext.getInstance().setGoodsList(offlineGoodsBaseResponseModel.getData());
                        }
                        //请求成功
                        EventBus.getDefault().post(new OfflineGoodsChanged(DataReqResult.SUCCESS));
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        isRequstingOfflineGoods = false;
                        // Checks connectivity at failure time. For example, a failed call while
                        // Wi-Fi is up yields SYS_ERROR, and the same failure with no connection
                        // yields NET_ERROR.
                        EventBus.getDefault().post(new OfflineGoodsChanged(Tools.isNetworkAvailable(AppContext.getInstance().getAppContext()) ? DataReqResult.SYS_ERROR : DataReqResult.NET_ERROR));
                    }
                });
        // Raised after subscribe returns. Because delivery goes through the main-thread scheduler,
        // a call made on the main thread sets the flag before any callback can clear it.
        isRequstingOfflineGoods = true;
    }

    /**
     * Follows the same pattern as requestOfflineGoods for recommended apps, except that the list
     * sits one level deeper inside a wrapper response.
     */
    public void requestRecommendApps(boolean forceReq) {
        //如果已有列表,则不请求
        if (!forceReq && isRequstingRecommendApps ||
                !forceReq && AppContext.getInstance().getRecommendApps() != null
                        && AppContext.getInstance().getRecommendApps().size() != 0) {
            return;
        }
        // Sends the logged-in user's id when there is one, otherwise an empty string.
        ApiManager.getInstance().getResourceService()
                .getRecommendApps(AppContext.getInstance().hasUserLogin() ? AppContext.getInstance().getUserInfo().getUserID() : "")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<BaseWrapperResponse<RecommendApp>>() {
                    @Override
                    public void call(BaseWrapperResponse<RecommendApp> recommendAppBaseResponseModel) {
                        isRequstingRecommendApps = false;
                        // All three levels must be non-null before the cache is replaced;
                        // otherwise only the event is posted.
                        if (recommendAppBaseResponseModel != null
                                && recommendAppBaseResponseModel.getData() != null
                                && recommendAppBaseResponseModel.getData().getData() != null) {
                            AppContext.getInstance().setRecommendApps(recommendAppBaseResponseModel.getData().getData());
                        }
                        //请求成功
                        EventBus.getDefault().post(new RecommendAppsChanged(DataReqResult.SUCCESS));
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        isRequstingRecommendApps = false;
                        EventBus.getDefault().post(new RecommendAppsChanged(Tools.isNetworkAvailable(AppContext.getInstance().getAppContext()) ? DataReqResult.SYS_ERROR : DataReqResult.NET_ERROR));
                    }
                });
        isRequstingRecommendApps = true;
    }

    /**
     * Hot activities are requested by device type and app channel from the build settings. The
     * skip, store and event logic match the other requests.
     */
    public void requstHotActivities(boolean forceReq) {
        //如果已有列表,则不请求
        if (!forceReq && isRequstingHotActivities ||
                !forceReq && AppContext.getInstance().getHotActivities() != null
                        && AppContext.getInstance().getHotActivities().size() != 0) {
            return;
        }
        ApiManager.getInstance().getResourceService()
                .getLatestActivities(ApiManager.DEVICE_TYPE, ApiManager.APP_CHANNEL)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<BaseWrapperResponse<HotActivityInfo>>() {
                    @Override
                    public void call(BaseWrapperResponse<HotActivityInfo> latestActivityInfoResponse) {
                        isRequstingHotActivities = false;
                        if (latestActivityInfoResponse != null
                                && latestActivityInfoResponse.getData() != null
                                && latestActivityInfoResponse.getData().getData() != null) {
                            AppContext.getInstance().setHotActivities(latestActivityInfoResponse.getData().getData());
                        }
                        //请求成功
                        EventBus.getDefault().post(new HotActivitiesChanged(DataReqResult.SUCCESS));
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        isRequstingHotActivities = false;
                        EventBus.getDefault().post(new HotActivitiesChanged(Tools.isNetworkAvailable(AppContext.getInstance().getAppContext()) ? DataReqResult.SYS_ERROR : DataReqResult.NET_ERROR));
                    }
                });
        isRequstingHotActivities = true;
    }

    /**
     * Fetches the module lists stored under TYPE_MP3. The cache counts as filled only with two or
     * more lists, so a cached size of 1 still triggers a fetch, while a size of 2 returns early.
     */
    public void requestingMp3ModuleList(boolean forceReq) {
        //如果已有列表,则不请求
        if (!forceReq && isRequstingMp3ResourceModules ||
                !forceReq && AppContext.getInstance().getResourceModules(TYPE_MP3) != null
                        && AppContext.getInstance().getResourceModules(TYPE_MP3).size() >= 2) { //至少2个列表
            return;
        }
        // Sends request type "2" for this cache; requestingMp4ModuleList sends "1" with the same
        // category and age parameters.
        String requestType = "2";
        // Age parameters are read from AppContext at call time, so refreshing an already-filled
        // cache after they change needs a forced call.
        ApiManager.getInstance().getResourceService().getModuleList(ApiManager.RESOURCE_CATEGORY, AppContext.getInstance().getAgeParams(), requestType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<BaseWrapperResponse<ResourceModule>>() {
                    @Override
                    public void call(BaseWrapperResponse<ResourceModule> resourceModuleResponse) {
                        isRequstingMp3ResourceModules = false;
                        if (resourceModuleResponse != null
                                && resourceModuleResponse.getData() != null
                                && resourceModuleResponse.getData().getData() != null) {
                            // Stored under TYPE_MP3 and announced with the same type, so one
                            // ModulesChanged handler can serve both module lists.
                            AppContext.getInstance().setResourceModules(TYPE_MP3, resourceModuleResponse.getData().getData());
                        }
                        //请求成功
                        EventBus.getDefault().post(new ModulesChanged(TYPE_MP3, DataReqResult.SUCCESS));
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        isRequstingMp3ResourceModules = false;
                        // The failure event also carries TYPE_MP3, so listeners can tell which
                        // list failed.
                        EventBus.getDefault().post(new ModulesChanged(TYPE_MP3, Tools.isNetworkAvailable(AppContext.getInstance().getAppContext()) ? DataReqResult.SYS_ERROR : DataReqResult.NET_ERROR));
                    }
                });
        isRequstingMp3ResourceModules = true;

    }

    /**
     * Mirrors requestingMp3ModuleList for the TYPE_MP4 cache. It has its own in-flight flag, so
     * both lists can load at the same time.
     */
    public void requestingMp4ModuleList(boolean forceReq) {
        //如果已有列表,则不请求
        if (!forceReq && isRequstingMp4ResourceModules ||
                !forceReq && AppContext.getInstance().getResourceModules(TYPE_MP4) != null
                        && AppContext.getInstance().getResourceModules(TYPE_MP4).size() >= 2) { //至少2个列表
            return;
        }
        String requestType = "1";
        ApiManager.getInstance().getResourceService().getModuleList(ApiManager.RESOURCE_CATEGORY, AppContext.getInstance().getAgeParams(), requestType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<BaseWrapperResponse<ResourceModule>>() {
                    @Override
                    public void call(BaseWrapperResponse<ResourceModule> resourceModuleResponse) {
                        isRequstingMp4ResourceModules = false;
                        if (resourceModuleResponse != null
                                && resourceModuleResponse.getData() != null
                                && resourceModuleResponse.getData().getData() != null) {
                            // Replaces only the TYPE_MP4 entry; the audio module list is
                            // untouched.
                            AppContext.getInstance().setResourceModules(TYPE_MP4, resourceModuleResponse.getData().getData());
                        }
                        //请求成功
                        EventBus.getDefault().post(new ModulesChanged(TYPE_MP4, DataReqResult.SUCCESS));
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        isRequstingMp4ResourceModules = false;
                        EventBus.getDefault().post(new ModulesChanged(TYPE_MP4, Tools.isNetworkAvailable(AppContext.getInstance().getAppContext()) ? DataReqResult.SYS_ERROR : DataReqResult.NET_ERROR));
                    }
                });
        isRequstingMp4ResourceModules = true;
    }

    /**
     * Banner activities are requested by device type and channel, like requstHotActivities. An
     * unforced call returns while one is pending or when the cached banner list is non-empty.
     */
    public void requestingBannerActivities(boolean forceReq) {
        //如果已有列表,则不请求
        if (!forceReq && isRequstingBannerActivities ||
                !forceReq && AppContext.getInstance().getBannerActivities() != null
                        && AppContext.getInstance().getBannerActivities().size() != 0) {
            return;
        }
        ApiManager.getInstance().getResourceService()
                .getBannerActivities(ApiManager.DEVICE_TYPE, ApiManager.APP_CHANNEL)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<BaseWrapperResponse<BannerActivityInfo>>() {
                    @Override
                    public void call(BaseWrapperResponse<BannerActivityInfo> bannerActivityResponse) {
                        isRequstingBannerActivities = false;
                        if (bannerActivityResponse != null
                                && bannerActivityResponse.getData() != null
                                && bannerActivityResponse.getData().getData() != null) {
                            // The new banner list replaces the cached one only when every level of
                            // the wrapper is present.
                            AppContext.getInstance().setBannerActivities(bannerActivityResponse.getData().getData());
                        }
                        //请求成功
                        EventBus.getDefault().post(new BannerActivitiesChanged(DataReqResult.SUCCESS));
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        isRequstingBannerActivities = false;
                        EventBus.getDefault().post(new BannerActivitiesChanged(Tools.isNetworkAvailable(AppContext.getInstance().getAppContext()) ? DataReqResult.SYS_ERROR : DataReqResult.NET_ERROR));
                    }
                });
        // Set after subscribing, in the same order as the other request methods.
        isRequstingBannerActivities = true;
    }

}
