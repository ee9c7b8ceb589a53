/*
 * Fixed build constants for the device kit package: a release build with debugging off and no
 * flavor, plus a legacy package name equal to the current one.
 */
package unnamed;

public final class DeviceKitBuildConfig
{
	public static final String PACKAGE_NAME = "com.huawei.appgallery.base.devicekit";

	/**
	 * @deprecated Use {@link #PACKAGE_NAME} instead.
	 */
	@Deprecated
	public static final String LEGACY_PACKAGE_NAME = "com.huawei.appgallery.base.devicekit";
	public static final boolean DEBUG = false;
	public static final String BUILD_TYPE = "release";
	public static final String FLAVOR = "";
	public static final int VERSION_CODE = -1;
	public static final String VERSION_NAME = "12_2_1_100";
}
