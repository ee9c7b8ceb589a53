/*
 * Single shared ModuleTagLogger built with "SVK" and 1; the private constructor keeps INSTANCE the
 * only instance.
 */
package unnamed;

public class Kt extends ModuleTagLogger {
    public static final Kt INSTANCE = new Kt();

    private Kt() {
        super("SVK", 1);
    }
}
