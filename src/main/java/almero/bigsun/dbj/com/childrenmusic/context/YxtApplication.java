/*
 * Application entry point that sets up process-wide services in onCreate. It initialises the
 * downloader, AppContext and the download database helper, then requests the lists that AppContext
 * caches. Next it resolves the distribution channel for analytics and updates, and last it binds
 * the music play service. The bound service is kept from the ServiceConnection callback and handed
 * out through getMusicPlayService.
 */
package almero.bigsun.dbj.com.childrenmusic.context;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.text.TextUtils;

import almero.bigsun.dbj.com.childrenmusic.audio.MusicPlayService;
import almero.bigsun.dbj.com.childrenmusic.download.CustomDaoHelper;
import almero.bigsun.dbj.com.childrenmusic.https.ApiManager;
import almero.bigsun.dbj.com.childrenmusic.https.DataRequestCenter;
import almero.bigsun.dbj.com.childrenmusic.utils.AppLog;

import com.liulishuo.filedownloader.FileDownloader;
import com.mcxiaoke.packer.helper.PackerNg;
import com.umeng.analytics.AnalyticsConfig;
import com.umeng.update.UmengUpdateAgent;

public class YxtApplication extends Application {

    private MusicPlayService mMusicPlayService;
    private boolean musicServiceBind = false;

    private ServiceConnection mMusicConnection = new ServiceConnection() {
        public void onServiceConnected(ComponentName className, IBinder service) {
            AppLog.error("xxxxxx", "className---->" + className);
            // Keeps the service only when the binder is a MusicPlayService.PlayerBinder; any other
            // binder leaves the state unchanged.
            if (service instanceof MusicPlayService.PlayerBinder) {
                MusicPlayService.PlayerBinder binder = (MusicPlayService.PlayerBinder) service;
                mMusicPlayService = binder.getService();
                musicServiceBind = true;
            }
        }

        public void onServiceDisconnected(ComponentName arg0) {
            // Only the flag is cleared and the old service reference stays, which is why
            // bindMusicService checks both.
            musicServiceBind = false;
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        // The downloader is set up before setAppContext, which sets its default save root path.
        FileDownloader.init(this);
        AppContext.getInstance().setAppContext(this);
        CustomDaoHelper.getImpl().onCreate();

        //init all cache below
        DataRequestCenter.getInstance().requestOfflineGoods(false);
        DataRequestCenter.getInstance().requestRecommendApps(false);
        DataRequestCenter.getInstance().requstHotActivities(false);
        // The mp3 and mp4 module lists are requested only for types listed in
        // ApiManager.RESOURCE_TYPE.
        if (ApiManager.RESOURCE_TYPE.contains(DataRequestCenter.TYPE_MP3)) {
            DataRequestCenter.getInstance().requestingMp3ModuleList(false);
        }
        if (ApiManager.RESOURCE_TYPE.contains(DataRequestCenter.TYPE_MP4)) {
            DataRequestCenter.getInstance().requestingMp4ModuleList(false);
        }
        DataRequestCenter.getInstance().requestingBannerActivities(false);

        String channelName = PackerNg.getChannel(this);
        // An empty or missing channel from PackerNg falls back to "portal". The same name then
        // goes to analytics, the update agent and AppContext.
        if (TextUtils.isEmpty(channelName)) {
            channelName = "portal";
        }
        AnalyticsConfig.setChannel(channelName);
        UmengUpdateAgent.setChannel(channelName);
        AppContext.getInstance().setAppChannel(channelName);

        bindMusicService();
    }

    public void bindMusicService() {
        // Binds again when not connected or when no service was received; BIND_AUTO_CREATE creates
        // the service if it is not running. The connection arrives asynchronously, so
        // getMusicPlayService returns null until then.
        if (!musicServiceBind || mMusicPlayService == null) {
            AppLog.error("xxxxxxxx", "重新绑定服务喽");
            Intent playIntent = new Intent(this, MusicPlayService.class);
            bindService(playIntent, mMusicConnection, Context.BIND_AUTO_CREATE);
        }
    }

    public MusicPlayService getMusicPlayService() {
        return mMusicPlayService;
    }
}
