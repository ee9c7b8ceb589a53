package unnamed;

/**
 * The module of the ads service and its user protocol; its bindings come from
 * {@link CommerceAdsRegistrar}.
 */
public class CommerceAdsModule extends ModuleDefinition {
}
