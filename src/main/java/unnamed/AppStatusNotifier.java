package unnamed;

/**
 * Takes the status changes of apps from the store and keeps them for the promotion page.
 */
public final class AppStatusNotifier {
    private static final AppStatusNotifier INSTANCE = new AppStatusNotifier();

    private AppStatusNotifier() {
    }

    public static AppStatusNotifier getInstance() {
        return INSTANCE;
    }

    public void onStatusChanged(String packageName, int appType, int status, int progress) {
        AppStatusProvider.getInstance().update(packageName, appType, status, progress);
    }
}
