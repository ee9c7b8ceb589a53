package unnamed;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.huawei.interactivemedia.commerce.ads";
  public static final String BUILD_TYPE = "release";
  public static final long VERSION_CODE = 100021300;
  public static final String VERSION_NAME = "1.0.21.300";
}
