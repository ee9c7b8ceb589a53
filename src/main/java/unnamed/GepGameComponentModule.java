package unnamed;

/**
 * The module of the game component: it exports the ad client its bootstrap declares and needs no
 * set-up of its own.
 */
public class GepGameComponentModule extends ModuleDefinition {
}
