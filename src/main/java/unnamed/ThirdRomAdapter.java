package unnamed;

public class ThirdRomAdapter extends Logger2 {
    /**
     * The single shared instance. The private constructor prevents any others.
     */
    public static final ThirdRomAdapter INSTANCE = new ThirdRomAdapter();

    private ThirdRomAdapter() {
        super("ThirdRomAdapter", 1);
    }
}
