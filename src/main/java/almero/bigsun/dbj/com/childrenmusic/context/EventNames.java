/*
 * String constants naming user-action events: item clicks in the offline store, recommended apps,
 * home banner and hot activities, resource search, the two download sub-tabs, and play, favourite
 * and download taps on a resource.
 */
package almero.bigsun.dbj.com.childrenmusic.context;

public class EventNames {

    public static final String EVENT_OFFLINE_STORE_ITEM_CLICK = "offlineItemClick";

    public static final String EVENT_RECOMMEND_APPS_ITEM_CLICK = "goodAppItemClick";

    public static final String EVENT_HOME_BANNER_CLICK = "homeBannerClick";

    public static final String EVENT_HOT_ACTIVITY_CLICK = "hotActivityClick";

    public static final String EVENT_RESOURCE_SEARCH = "resourceSearch";

    public static final String EVENT_DOWNLOAD_DOWNLOADING_CLICK = "subTabDownloading";

    public static final String EVENT_DOWNLOAD_DOWNLOADED_CLICK = "subTabDownloaded";

    public static final String EVENT_VIDEO_ITEM_PLAY_CLICK = "resourcePlay";

    public static final String EVENT_VIDEO_ITEM_FAV_CLICK = "resourceFav";

    public static final String EVENT_VIDEO_ITEM_DOWNLOAD_CLICK = "resourceDownload";

    /**
     * One name per home tab. The core array below lists five names, with separate video and audio
     * names ahead of the shared ones.
     */
    public static final String[] EVENT_HOMETAB_CLICK = new String[]{"mainTabClick", "favTabClick",
            "downloadTabClick", "mineTabClick"};

    public static final String[]EVENT_HOMETAB_CORE_CLICK=new String[]{"videoTabClick","audioTabClick",
            "favTabClick","downloadTabClick","mineTabClick"};
}
