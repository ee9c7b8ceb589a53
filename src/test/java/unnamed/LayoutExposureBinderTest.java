package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

import com.huawei.page.Frame;
import com.huawei.page.PageInstanceManager;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * A page bound with exposure settings reports its cards' exposure as its lifecycle owner resumes
 * and pauses, through the exposure pipeline.
 */
@RunWith(RobolectricTestRunner.class)
public class LayoutExposureBinderTest {
    private static final String PAGE = "{\"layoutData\": ["
            + "{\"type\": \"flnode\", \"children\": ["
            + "  {\"type\": \"tabbutton\", \"data\": {\"name\": \"News\"}}]},"
            + "{\"type\": \"flnode\", \"children\": ["
            + "  {\"type\": \"tabbutton\", \"data\": {\"name\": \"Sports\"}}]}"
            + "]}";

    private final List<String> reports = new ArrayList<>();

    private final CardExposureService.ExposureListener listener =
            item -> reports.add(item.getId() + ":" + item.isVisible());

    private CardExposureService service;

    @After
    public void tearDown() {
        if (service != null) {
            service.removeExposureListener(listener);
        }
    }

    private LifecycleRegistry showPage(String mode) throws Exception {
        Activity activity = Robolectric.setupActivity(Activity.class);
        service = FlexLayoutRegistry.getInstance(activity).getService(CardExposureService.class);
        service.addExposureListener(listener);
        Owner owner = new Owner();
        ThemeHolder settings = new ThemeHolder();
        settings.setMode(mode);
        settings.setTint(owner);
        PageInstanceManager manager = PageInstanceManager.builder(activity)
                .setLoader(AbstractTaskHandler.createDataSource(activity, new JSONObject(PAGE)))
                .setListener(settings)
                .build();
        Frame frame = new Frame(activity);
        activity.setContentView(frame);
        frame.attachTo(manager);
        shadowOf(Looper.getMainLooper()).idle();
        return owner.registry;
    }

    @Test
    public void resumeAndPauseReportEachGroupsCards() throws Exception {
        LifecycleRegistry lifecycle = showPage(ThemeHolder.ThemeMode.DEFAULT);
        assertTrue(reports.isEmpty());

        lifecycle.handleLifecycleEvent(Lifecycle.Event.ON_RESUME);
        List<String> shown = new ArrayList<>(reports);
        reports.clear();
        lifecycle.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE);

        // One report per top-level card of each group: seen on resume, hidden on pause.
        assertEquals(2, shown.size());
        assertTrue(shown.toString(), shown.get(0).endsWith(":true") && shown.get(1).endsWith(":true"));
        assertTrue(!shown.get(0).equals(shown.get(1)));
        assertEquals(2, reports.size());
        assertTrue(reports.toString(), reports.get(0).endsWith(":false") && reports.get(1).endsWith(":false"));
    }

    @Test
    public void modeNoneReportsNothing() throws Exception {
        LifecycleRegistry lifecycle = showPage(ThemeHolder.ThemeMode.NONE);
        lifecycle.handleLifecycleEvent(Lifecycle.Event.ON_RESUME);
        assertEquals("[]", reports.toString());
    }

    private static final class Owner implements LifecycleOwner {
        private final LifecycleRegistry registry = new LifecycleRegistry(this);

        @NonNull
        @Override
        public Lifecycle getLifecycle() {
            return registry;
        }
    }
}
