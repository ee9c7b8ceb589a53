package unnamed;

/**
 * One shared ModuleTagLogger instance, created with name "ThirdRomAdapter" and the value 1. The
 * private constructor keeps it the only instance.
 */
public class ThirdRomAdapter extends ModuleTagLogger {
    public static final ThirdRomAdapter INSTANCE = new ThirdRomAdapter();

    private ThirdRomAdapter() {
        super("ThirdRomAdapter", 1);
    }
}
