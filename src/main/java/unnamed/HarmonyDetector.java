package unnamed;

/**
 * Tells whether the app runs on a system with the Harmony application framework.
 */
public class HarmonyDetector {
    private static final String FRAMEWORK_CLASS = "ohos.app.Application";

    public boolean isHarmony() {
        try {
            Class.forName(FRAMEWORK_CLASS, false, HarmonyDetector.class.getClassLoader());
            return true;
        } catch (ClassNotFoundException | LinkageError e) {
            return false;
        }
    }
}
