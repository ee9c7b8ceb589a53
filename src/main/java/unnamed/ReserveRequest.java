package unnamed;

/**
 * A caller's request to reserve (pre-register) the app of an ad: only the install type, which tells
 * the store where the reservation came from (e.g. "0020").
 */
public class ReserveRequest {
    private final String installType;

    public ReserveRequest(String installType) {
        this.installType = installType;
    }

    public String getInstallType() {
        return installType;
    }
}
