/*
 * Registers the CommerceCompliance module: binds two API classes to interface names given as
 * strings, builds the module context from those bindings, and registers a ComplianceImpl wrapped
 * in an AbstractModuleProtocol under the module name.
 */
package unnamed;

public final class CommerceComplianceModule {
    public static final String getModuleName() {
        return "CommerceCompliance";
    }

    public static final void registerServices(ModuleRegistry registry) {
        ModuleContext.ModuleDescriptorBuilder builder = ModuleContext.builder();
        builder.bind(ImComplianceService.class, "com.huawei.interactivemedia.commerce.compliance.api.IImAdCompliance");
        builder.bind(AppInfoOpener.class, "com.huawei.interactivemedia.commerce.compliance.api.IAppInfoOpener");

        ModuleContext context = builder.build();

        ComplianceImpl body = new ComplianceImpl();
        AbstractModuleProtocol protocol = new AbstractModuleProtocol(body, 5);

        protocol.register(registry, getModuleName(), context);
    }
}
