package almero.bigsun.dbj.com.childrenmusic;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.ctbri.guoxuetingting";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "guoxuetingting";
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "1.0";
  public static final String RESOURCE_CATEGORY = "532";
  public static final String RESOURCE_TYPE = "mp3";
  public static final String DEVICE_TYPE = "4";
  public static final String FILESAVED_PATH = "youxt/guoxuetingting";
  public static final String APP_CHANNEL = "babyChineseMusic";
  public static final String FEEDBACK_APPEND_TEXT = "[来自宝宝国学听听]";
}
