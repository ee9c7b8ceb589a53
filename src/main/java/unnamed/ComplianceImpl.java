package unnamed;

/**
 * The module of the compliance services; its bindings come from {@link CommerceComplianceModule}.
 */
public class ComplianceImpl extends ModuleDefinition {
}
