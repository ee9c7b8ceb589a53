package unnamed;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.provider.Settings;

import com.huawei.openalliance.ad.constant.EventType;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSystemProperties;

import java.lang.reflect.Field;

/**
 * The ad manager hands the lock screen's ad events to the ad service once ads are on.
 */
@RunWith(RobolectricTestRunner.class)
public class PpsAdManagerTest {
    @After
    public void forgetTheManager() throws Exception {
        setManager(null);
    }

    @Test
    public void reportsAdEventsOnceTheMagazineIsSwitchedOnAfterTheManagerWasMade() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ShadowSystemProperties.override("ro.product.locale.region", "CN");
        setManager(null);
        Settings.Global.putInt(app.getContentResolver(), "enable_magazinelock_feature", 0);
        PpsAdManager.getInstance();

        Settings.Global.putInt(app.getContentResolver(), "enable_magazinelock_feature", 1);
        PpsAdManager.getInstance().reportAdEvent(app, "content-1", EventType.SHOW, true);

        long reported = ShadowLog.getLogsForTag("HiAdMagLock").stream()
                .filter(log -> log.msg.startsWith("reportEvent SHOW content-1"))
                .count();
        assertEquals(1, reported);
    }

    private static void setManager(PpsAdManager manager) throws Exception {
        Field instance = PpsAdManager.class.getDeclaredField("sPpsAdManager");
        instance.setAccessible(true);
        instance.set(null, manager);
    }
}
