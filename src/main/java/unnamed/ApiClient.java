package unnamed;

/**
 * A client of another app's module service: who calls (app id and package) and the service the
 * calls go to.
 */
public interface ApiClient {
    String getAppID();

    String getPackageName();

    /**
     * The remote service; null while not connected.
     */
    RemoteCallService getService();
}
