/*
 * Holds one Retrofit instance, built with Gson conversion, RxJava call adapters and the app's
 * OkHttp client. It hands out service proxies created from it on first request and reuses them
 * afterwards. The base URL comes from the api.base.url system property, with a fixed default. The
 * other public constants re-export build settings.
 */
package almero.bigsun.dbj.com.childrenmusic.https;

import almero.bigsun.dbj.com.childrenmusic.BuildConfig;
import almero.bigsun.dbj.com.childrenmusic.context.AppContext;
import almero.bigsun.dbj.com.childrenmusic.https.service.ResourceService;
import almero.bigsun.dbj.com.childrenmusic.https.service.UserService;

import retrofit2.GsonConverterFactory;
import retrofit2.Retrofit;
import retrofit2.RxJavaCallAdapterFactory;

public class ApiManager {
    public static final String RESOURCE_TYPE = BuildConfig.RESOURCE_TYPE;
    public static final String RESOURCE_CATEGORY = BuildConfig.RESOURCE_CATEGORY;
    private static final String API_BASE_URL = System.getProperty("api.base.url", "http://www.music-api.example");
    public static final String FEEDBACK_APPEND_TEXT = BuildConfig.FEEDBACK_APPEND_TEXT;
    public static final String APP_CHANNEL = BuildConfig.APP_CHANNEL;
    public static final String DEVICE_TYPE = BuildConfig.DEVICE_TYPE;

    /**
     * Created during class initialization, and the Retrofit field initializer asks AppContext for
     * its OkHttp client. AppContext must therefore be usable before anything first touches
     * ApiManager.
     */
    private static final ApiManager instance = new ApiManager();
    private ResourceService mResourceService;
    private UserService     mUserService;
    private Retrofit mRetrofit = new Retrofit.Builder()
            .baseUrl(API_BASE_URL)
            .addConverterFactory(GsonConverterFactory.create())
            .client(AppContext.getInstance().getApiOkhttpClient())
            .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
            .build();

    public static ApiManager getInstance() {
        return instance;
    }

    /**
     * The proxy is created on the first call and the same proxy is returned on every later call.
     */
    public ResourceService getResourceService() {
        if ( mResourceService == null ) {
            mResourceService = mRetrofit.create(ResourceService.class);
        }
        return mResourceService;
    }

    /**
     * Built from the same Retrofit instance as the resource service, so it shares the base URL and
     * client.
     */
    public UserService getUserService() {
        if ( mUserService == null ) {
            mUserService = mRetrofit.create(UserService.class);
        }
        return mUserService;
    }


}
