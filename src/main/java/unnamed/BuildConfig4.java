package unnamed;

public final class BuildConfig4 {
  /**
   * ENVIRONMENT: build环境
   */
  public static final String ENVIRONMENT = "online";

  /**
   * CONFIG_PACKAGE: 包名
   */
  public static final String CONFIG_PACKAGE = "com.example.interactivemedia.commerce.config";

  /**
   * DEBUG: 是否调试模式
   */
  public static final boolean DEBUG = false;

  /**
   * VERSION_NAME: 版本号
   */
  public static final String VERSION_NAME = "1.0.21.300";

  /**
   * The code reads as VERSION_NAME's parts 1, 00, 021 and 300 run together.
   */
  public static final long VERSION_CODE = 100021300L;

  /**
   * BUILD_TYPE: debug/release构建类型
   */
  public static final String BUILD_TYPE = "release";
}
