/*
 * Compile-time build constants for this library: a debug flag, the package name and the build
 * type.
 */
package unnamed;

public final class BubbleLayoutBuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.huawei.uikit.phone.hwbubblelayout";
  public static final String BUILD_TYPE = "release";
}
