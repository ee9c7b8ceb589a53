package unnamed;

/**
 * The module of the native ads service; its bindings come from {@link CommerceNativeRegistrar}.
 */
public class CommerceNativeModule extends ModuleDefinition {
}
