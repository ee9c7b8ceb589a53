package unnamed;

/**
 * Single shared logger; the private constructor prevents other instances.
 */
public class Kt extends Logger2 {
    public static final Kt INSTANCE = new Kt();

    private Kt() {
        super("SVK", 1);
    }
}
