package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.app.KeyguardManager;
import android.content.ContextWrapper;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.huawei.detailpage.protocol.IDetailPageActivityProtocol;
import com.huawei.secure.android.common.intent.SafeIntent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowKeyguardManager;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class EventDispatcherTest {
    private static SafeIntent linkIntent(String link) {
        SafeIntent intent = new SafeIntent(new Intent());
        intent.setData(Uri.parse(link));
        intent.putExtra(EventDispatcher.NO_NEED_UN_LOCK_FLAG, EventDispatcher.FLAG_FALSE);
        return intent;
    }

    @Test
    public void schemeReachesItsListener() {
        Application app = RuntimeEnvironment.getApplication();
        Task<Boolean> task = new EventDispatcher().dispatch(app, linkIntent("syssettings://com.example.pkg"));
        assertTrue(task.isSuccessful());
        Intent started = Shadows.shadowOf(app).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, started.getAction());
        assertEquals("com.example.pkg", started.getData().getSchemeSpecificPart());
    }

    @Test
    public void favoriteLinkCarriesPhotoTypeToPackage() {
        Application app = RuntimeEnvironment.getApplication();
        Task<Boolean> task = new EventDispatcher().dispatch(app,
                linkIntent("mzfavorite://com.example.gallery?photoType=2"));
        assertTrue(task.isSuccessful());
        Intent started = Shadows.shadowOf(app).getNextStartedActivity();
        assertEquals("com.example.gallery", started.getPackage());
        assertEquals(2, started.getIntExtra("photoType", 0));
    }

    @Test
    public void unknownSchemeFails() {
        Task<Boolean> task = new EventDispatcher().dispatch(RuntimeEnvironment.getApplication(),
                linkIntent("nosuchscheme://x"));
        assertFalse(task.isSuccessful());
    }

    @Test
    public void detailPageGetsTheWholePictureTitle() {
        Application app = RuntimeEnvironment.getApplication();
        SafeIntent intent = linkIntent("detailpage://com.huawei.magazine?detailPageId=owls-1");
        intent.putExtra(DetailPageListener.PIC_TITLE_KEY, "Owls & trains");
        new EventDispatcher().dispatch(app, intent);
        Intent started = Shadows.shadowOf(app).getNextStartedActivity();
        IDetailPageActivityProtocol protocol = ProtocolRouter.create(IDetailPageActivityProtocol.class,
                started.getBundleExtra(ProtocolRouter.EXTRA_PROTOCOL));
        assertEquals("Owls & trains", protocol.getPicTitle());
        assertEquals("owls-1", protocol.getDetailPageId());
    }

    @Test
    public void lockedLinkFromAWrappedActivityRunsOnceTheKeyguardIsDismissed() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        ShadowKeyguardManager keyguard = Shadows.shadowOf(activity.getSystemService(KeyguardManager.class));
        keyguard.setKeyguardLocked(true);
        SafeIntent intent = linkIntent("syssettings://com.example.pkg");
        intent.removeExtra(EventDispatcher.NO_NEED_UN_LOCK_FLAG);
        Task<Boolean> task = new EventDispatcher().dispatch(new ContextWrapper(activity), intent);
        keyguard.setKeyguardLocked(false);
        ShadowLooper.idleMainLooper();
        assertTrue(task.isSuccessful());
    }
}
