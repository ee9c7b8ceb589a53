/*
 * Adds nothing of its own; every member comes from ModuleDefinition.
 */
package unnamed;

public class SharedBase extends ModuleDefinition {
}
