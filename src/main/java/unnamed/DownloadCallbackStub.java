package unnamed;

import com.huawei.appmarket.service.externalservice.distribution.download.IDownloadCallback;

/**
 * The game SDK's download callback: registered with the store under the host app's package, it
 * passes the download status of each app on.
 */
public final class DownloadCallbackStub extends IDownloadCallback.Stub {
    private static final DownloadCallbackStub INSTANCE = new DownloadCallbackStub();

    private DownloadCallbackStub() {
    }

    public static DownloadCallbackStub getInstance() {
        return INSTANCE;
    }

    @Override
    public String getDownloadRegisterKey() {
        android.content.Context context = ContextHolder.getContext();
        return context == null ? "" : context.getPackageName();
    }

    @Override
    public void refreshAppStatus(String packageName, int appType, int status, int progress) {
        AppStatusNotifier.getInstance().onStatusChanged(packageName, appType, status, progress);
    }
}
