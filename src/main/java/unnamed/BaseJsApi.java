package unnamed;

/**
 * A script interface that a compliance web page gets; it answers through the compliance service.
 */
public abstract class BaseJsApi {
    private final ImComplianceService service;

    protected BaseJsApi(ImComplianceService service) {
        this.service = service;
    }

    /**
     * The name the page's scripts see the interface under.
     */
    public abstract String getName();

    protected ImComplianceService getService() {
        return service;
    }
}
