/*
 * Module protocol of the remote export type, backed by an empty module definition. It gives each
 * module name and context to a new ServiceEndpoint that shares one transport.
 */
package unnamed;

import com.huawei.hmf.annotation.ModuleExport;

class RemoteModuleProvider extends AbstractModuleProtocol {
    private RemoteTransport repository;

    RemoteModuleProvider(RemoteTransport repository) {
        super(new EmptyModuleInfo(), ModuleExport.Type.REMOTE.getValue());
        this.repository = repository;
    }

    @Override
    protected ProtocolHandler createHandler(String moduleName, ModuleContext provider) {
        return new ServiceEndpoint(moduleName, provider, repository);
    }

    private static class EmptyModuleInfo extends ModuleDefinition {}
}
