package unnamed;

/**
 * Holds a global boolean flag.
 *
 */
public class FlagHolder {
    /**
     * Static, so one value is shared by the whole process; false until setFlag is called.
     */
    private static boolean flag;

    /**
     * set flag.
     *
     * @param flag flag
     */
    public static void setFlag(boolean flag) {
        FlagHolder.flag = flag;
    }

    public static boolean getFlag() {
        return flag;
    }
}
