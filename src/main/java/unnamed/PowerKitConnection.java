package unnamed;

/**
 * Told when the power service that PowerKitClient talks to becomes reachable or goes away.
 */
public interface PowerKitConnection {
    void onServiceConnected();

    void onServiceDisconnected();
}
