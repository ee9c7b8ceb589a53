package unnamed;

import android.content.Context;

/**
 * This interface provides service protocol management API.
 */
public interface ProtocolService {

    /**
     * Init the service protocol
     *
     * @param context       the context
     * @return {@code Task<Void>}
     */
    Task<Void> init(Context context);

    /**
     * Init with a customized version
     *
     * @param context        the context
     * @param protocolVersion the version
     * @return {@code Task<Void>}
     */
    Task<Void> init(Context context, String protocolVersion);

    /**
     * Get the protocol status
     *
     * @return boolean, if true, means accepted protocol , vice versa.
     */
    boolean isUserProtocolEnable();

    /**
     * Set user protocol status
     *
     * @param accepted boolean, if true, means accepted protocol, other wise the status is rejected.
     *
     * @param context        the context
     */
    void setUserProtocolStatus(Context context,boolean accepted);

    /**
     * check if service protocol is init success
     *
     * @return boolean, if true, means protocol init success.
     */
    boolean isInitSuccess();
}
