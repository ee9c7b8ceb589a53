/*
 * Singleton that specializes ReadPictureManager by supplying its log tag and the keys returned by
 * getSpKey and getLegacySpKey. The nested holder delays creating the instance until getInstance
 * first runs, and the JVM's class initialization makes that creation happen only once across
 * threads.
 */
package unnamed;

public class KeyguardReadDataManager extends ReadPictureManager {
    private static final String TAG19 = "KeyguardReadDataManager";

    private KeyguardReadDataManager() {
    }

    public static KeyguardReadDataManager getInstance() {
        return KeyguardReadDataManager.Holder.INSTANCE;
    }

    @Override
    @NeverNull
    String getLogTag() {
        return TAG19;
    }

    @Override
    @NeverNull
    String getSpKey() {
        return "read_picture_keyid_keyguard_v1";
    }

    @Override
    @NeverNull
    String getLegacySpKey() {
        return "read_picture_keyid_keyguard";
    }

    private static class Holder {
        private static final KeyguardReadDataManager INSTANCE = new KeyguardReadDataManager();
    }
}
