package unnamed;

/**
 * The module of the light game component: it exports the bindings its bootstrap declares and
 * needs no set-up of its own; the component is set up when its user calls initGameComponentLite.
 */
public class GameComponentLiteModule extends ModuleDefinition {
}
