/*
 * Builds a ModuleComponent for the given protocol handler, paired with the module that
 * ModuleRegistry finds for the class given at construction. The data string is ignored.
 */
package unnamed;

public class ServiceClassFactory implements ResultFactory<com.huawei.hmf.services.ui.ModuleComponent> {
    private final Class serviceClass;

    public ServiceClassFactory(Class cls) {
        this.serviceClass = cls;
    }

    @Override
    public com.huawei.hmf.services.ui.ModuleComponent create(ProtocolHandler protocolHandler, String data) {
        return new com.huawei.hmf.services.ui.ModuleComponent(protocolHandler, ModuleRegistry.getInstance().findModule(serviceClass));
    }
}
