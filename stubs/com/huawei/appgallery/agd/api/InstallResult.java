// Stand-in for the app store client's install result: the state code of one package's download
// and install (0 cancelled, 1 download failed, 2 install failed, 3 installed, 4 downloading,
// 5 paused, 6 downloaded, 7 install started, 8 installing).
package com.huawei.appgallery.agd.api;

public class InstallResult {
    public static final int CANCEL = 0;

    public static final int DOWNLOAD_FAILED = 1;

    private final String packageName;

    private final int code;

    public InstallResult(String packageName, int code) {
        this.packageName = packageName;
        this.code = code;
    }

    /**
     * The same result, code first.
     */
    public InstallResult(int code, String packageName) {
        this(packageName, code);
    }

    public String getPackageName() {
        return packageName;
    }

    public int getCode() {
        return code;
    }
}
