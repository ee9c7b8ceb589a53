package unnamed;

public class ServiceClassFactory implements ResultFactory<com.huawei.hmf.services.ui.f> {
    private final Class serviceClass;

    public ServiceClassFactory(Class cls) {
        this.serviceClass = cls;
    }

    @Override
    public com.huawei.hmf.services.ui.f create(ProtocolHandler protocolHandler, String data) {
        return new com.huawei.hmf.services.ui.f(protocolHandler, ModuleRegistry.getInstance().findModule(serviceClass));
    }
}
