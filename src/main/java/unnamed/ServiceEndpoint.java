/*
 * Resolves module components for one path prefix. findComponent maps a path to a ClassHolder and
 * returns a proxy bound to this endpoint. resolve loads instances through ComponentLoader, using a
 * per-endpoint cache.
 */
package unnamed;

class ServiceEndpoint extends ProtocolHandler {

    private RemoteTransport registry;
    private ComponentCache handlerMap;

    ServiceEndpoint(final String prefix,
                    final ModuleContext ctx,
                    RemoteTransport r) {
        super(prefix, ctx);
        this.registry = r;
        handlerMap = new ComponentCache();
    }

    @Override
    protected <T> T resolve(final ClassHolder key) {
        try {
            return ComponentLoader.load(handlerMap, key, registry);
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public com.huawei.hmf.services.ui.ModuleComponent findComponent(String path) {
        ClassHolder holder = getModule().lookup(path);
        if (holder == null) {
            return null;
        }
        return new ComponentProxy(this, holder, registry, path);
    }



}
