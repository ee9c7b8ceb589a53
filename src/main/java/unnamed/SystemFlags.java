package unnamed;

/**
 * Facts about the system the app runs on, read once.
 */
public final class SystemFlags {
    /**
     * Whether the system is EMUI: it reports an EMUI API level.
     */
    public static final boolean IS_EMUI = EmuiVersion.getInstance().getApiLevel() > 0;

    private SystemFlags() {
    }
}
