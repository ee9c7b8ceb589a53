package unnamed;

/**
 * The module of the third-party ad monitor; its bindings come from {@link AdMonitorModule}.
 */
public class AdMonitorDefinition extends ModuleDefinition {
}
