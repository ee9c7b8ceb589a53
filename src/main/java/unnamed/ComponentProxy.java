package unnamed;

import android.app.PendingIntent;

/**
 * A component of a module that lives in another process: the binding found under the path,
 * reached through the connection to that process.
 */
public class ComponentProxy extends com.huawei.hmf.services.ui.ModuleComponent {
    private final RemoteTransport invoker;

    private final String path;

    private final PendingIntent pendingIntent;

    public ComponentProxy(ProtocolHandler handler, ClassHolder binding, RemoteTransport invoker, String path) {
        super(handler, binding);
        this.invoker = invoker;
        this.path = path;
        this.pendingIntent = null;
    }

    /**
     * A component offered by the handler's module whose result is sent back through the pending
     * intent; a null offer gives a proxy bound to nothing.
     */
    public ComponentProxy(ProtocolHandler handler, com.huawei.hmf.services.ui.ModuleComponent offer, PendingIntent pendingIntent) {
        super(handler, offer == null ? null : offer.getBinding());
        this.invoker = null;
        this.path = null;
        this.pendingIntent = pendingIntent;
    }
}
