/*
 * Creates ComponentProxy objects bound to one PendingIntent. create asks the protocol handler for
 * the component registered under the given id, then wraps the handler, that component and the
 * stored intent in a new proxy.
 */
package unnamed;

import android.app.PendingIntent;

/**
 * PendingIntentResultFactory
 *
 */
public class PendingIntentResultFactory implements ResultFactory<ComponentProxy> {

    private final PendingIntent pendingIntent;

    public PendingIntentResultFactory(PendingIntent pendingIntent) {
        this.pendingIntent = pendingIntent;
    }

    /**
     * create
     *
     * @param protocolHandler  protocolHandler.
     * @param componentId     Component Id.
     * @return component proxy.
     */
    @Override
    public ComponentProxy create(ProtocolHandler protocolHandler,
                                            String componentId) {
        com.huawei.hmf.services.ui.ModuleComponent figOffer = protocolHandler.findComponent(componentId);
        return new ComponentProxy(protocolHandler, figOffer,
                pendingIntent);
    }
}
