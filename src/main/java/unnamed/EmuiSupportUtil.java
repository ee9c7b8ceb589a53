/*
 * Reads the ro.build.magic_api_level system property once, defaulting to 0, logs it, and caches it
 * in a lazily created singleton.
 */
package unnamed;

import com.huawei.gamecenter.gepsdk.gamecomponentlite.api.GEPLog;

/**
 * emui api level support check
 */
public final class EmuiSupportUtil {
    private final int magicApiLevel;

    private EmuiSupportUtil() {
        magicApiLevel = readMagicApiLevel();
        GEPLog.i("EMUISupportUtil", "magicApiLevel:" + magicApiLevel);
    }

    public static EmuiSupportUtil getInstance() {
        return InstanceHolder.INSTANCE;
    }

    private int readMagicApiLevel() {
        return SystemPropertiesAccess.getInt("ro.build.magic_api_level", 0);
    }

    public int getMagicApiLevel() {
        return magicApiLevel;
    }

    /**
     * The holder class is initialized on the first getInstance call, so the property read and the
     * log line happen only once, under the JVM's class-initialization locking.
     */
    private static class InstanceHolder {
        private static final EmuiSupportUtil INSTANCE = new EmuiSupportUtil();
    }
}
