package almero.bigsun.dbj.com.childrenmusic.https.service;

import almero.bigsun.dbj.com.childrenmusic.https.types.BaseResponseModel;
import almero.bigsun.dbj.com.childrenmusic.https.types.BaseWrapperResponse;
import almero.bigsun.dbj.com.childrenmusic.models.BannerActivityInfo;
import almero.bigsun.dbj.com.childrenmusic.models.HotActivityInfo;
import almero.bigsun.dbj.com.childrenmusic.models.OfflineGoods;
import almero.bigsun.dbj.com.childrenmusic.models.RecommendApp;
import almero.bigsun.dbj.com.childrenmusic.models.ResourceModule;
import almero.bigsun.dbj.com.childrenmusic.models.web.ResourceWebType;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

/**
 * Description : 资源相关service
 */
public interface ResourceService {

        /**
         * 获取后台配置的广告位信息
         */
        @GET("/rest/android/micro/accessToActivities")
        Observable<BaseWrapperResponse<HotActivityInfo>> getActivitiesList(@Query("deviceType") String deviceType
                , @Query("channel")  String channel);

        /**
         * 获取更新资源位
         */
        @GET("/rest/android/micro/accessNewActivities")
        Observable<BaseWrapperResponse<BannerActivityInfo>> getBannerActivities(@Query("deviceType") String deviceType
                , @Query("channel") String channel);

        /**
         * 获取最新资源ID
         */
        @GET("/rest/android/micro/accessToActivities")
        Observable<BaseWrapperResponse<HotActivityInfo>> getLatestActivities(@Query("deviceType") String deviceType
                , @Query("channel") String channel);

        /**
         * 获取缓存模块列表接口
         */
        @GET("/rest/android/micro/accessModule")
        Observable<BaseWrapperResponse<ResourceModule>> getModuleList(@Query("defaultCategory") String defaultCategory
                , @Query("optionalCategory") String optionalCategory, @Query("moduleFlag") String moduleFlag);


        /**
         * 根据不同的模块id获取相应的路由信息
         */
        @GET("/rest/android/micro/accessingResourceByModule")
        Observable<BaseWrapperResponse<ResourceWebType>> getResourceList(@Query("userID") String userID
                , @Query("moduleId") String moduleId, @Query("defaultCategory") String defaultCategory
                ,@Query("optionalCategory") String optionalCategory, @Query("type") String type
                , @Query("pageSize") int pageSize, @Query("pageIndex") int pageNum);
        /**
         * 点击资源推荐里的app应用时候返回的Json字符串
         */
        @GET("/rest/android/micro/recommendAppliaction?platFormType=0")
        Observable<BaseWrapperResponse<RecommendApp>> getRecommendApps(@Query("userID") String userID);

        /**
         * 搜索接口
         */
        @GET(" /rest/android/micro/searchResource")
        Observable<BaseWrapperResponse<ResourceWebType>> searchResourceList(@Query("defaultCategory") String defaultCategory
                , @Query("search") String search, @Query("type") String type
                , @Query("pageSize") int pageSize, @Query("pageIndex") int pageIndex);

        /**
         * 获取商品列表
         */
        @GET("/rest/android/course/getOffLineGoods")
        Observable<BaseResponseModel<OfflineGoods>> getOfflineGoods();
}
