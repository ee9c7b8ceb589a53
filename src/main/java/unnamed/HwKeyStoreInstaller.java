/*
 * Installs a keystore security provider by reflection when the lazily created singleton is first
 * built. If installation throws, no instance is stored, so the next getInstance call tries again.
 */
package unnamed;

import com.huawei.wisesecurity.kfs.exception.KfsException;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class HwKeyStoreInstaller {
    /**
     * volatile makes the double-checked locking in getInstance publish a fully constructed
     * instance to other threads.
     */
    private static volatile HwKeyStoreInstaller sInstance = null;

    private HwKeyStoreInstaller() throws KfsException {
        installProvider();
    }

    public static HwKeyStoreInstaller getInstance() throws KfsException {
        // The unlocked check avoids synchronizing once the instance exists, and the second check
        // inside the lock stops two threads that both saw null from installing twice.
        if (sInstance == null) {
            synchronized (HwKeyStoreInstaller.class) {
                if (sInstance == null) {
                    sInstance = new HwKeyStoreInstaller();
                }
            }
        }
        return sInstance;
    }

    private void installProvider() throws KfsException {
        try {
            Class<?> hwUniversalKeyStoreProvider =
                Class.forName("com.huawei.security.keystore.HwUniversalKeyStoreProvider");

            Method install = hwUniversalKeyStoreProvider.getMethod("install");
            install.setAccessible(true);
            // install is looked up as a public no-argument method and invoked with a null
            // receiver, so it has to be static.
            install.invoke(null);
        } catch (
            ClassNotFoundException
                | NoSuchMethodException
                | InvocationTargetException
                | IllegalAccessException e
        ) {
            // Every reflection failure, including an exception thrown by install itself, becomes a
            // KfsException that keeps only the message.
            throw new KfsException("install HwKeyStore fail:" + e.getMessage());
        }
    }
}
