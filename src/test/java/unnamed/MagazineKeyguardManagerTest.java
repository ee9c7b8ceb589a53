package unnamed;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.KeyguardManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowKeyguardManager;

/**
 * Keyguard queries answer from the matching system state.
 */
@RunWith(RobolectricTestRunner.class)
public class MagazineKeyguardManagerTest {
    @Test
    public void securedButUnlockedDeviceIsSecureAndNotLocked() {
        Application app = RuntimeEnvironment.getApplication();
        ShadowKeyguardManager keyguard = Shadows.shadowOf(app.getSystemService(KeyguardManager.class));
        keyguard.setIsKeyguardSecure(true);
        keyguard.setIsDeviceLocked(false);

        assertFalse(MagazineKeyguardManager.getInstance().isLocked(app));
        assertTrue(MagazineKeyguardManager.getInstance().isSecure(app));
    }
}
