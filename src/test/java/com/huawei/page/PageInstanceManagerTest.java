package com.huawei.page;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import com.huawei.flexiblelayout.data.LayoutNode;
import com.huawei.flexiblelayout.DefaultEventTracker;
import com.huawei.page.exception.FLPageException;

import unnamed.AbstractTaskHandler;
import unnamed.CardDataLoader;
import unnamed.EventTracker;
import unnamed.FlexLayoutRegistry;
import unnamed.PageParser;
import unnamed.PageRequestSpec;
import unnamed.Task;
import unnamed.TaskResult;
import unnamed.TaskUtils;

/**
 * A page built through the page instance manager from a page JSON, shown in a frame.
 */
@RunWith(RobolectricTestRunner.class)
public class PageInstanceManagerTest {
    private static final String PAGE = "{\"layoutData\": ["
            + "{\"type\": \"flnode\", \"children\": ["
            + "  {\"type\": \"tabbutton\", \"data\": {\"name\": \"News\"}},"
            + "  {\"type\": \"tabbutton\", \"data\": {\"name\": \"Sports\"}}]},"
            + "{\"type\": \"flnode\", \"children\": ["
            + "  {\"type\": \"tabbutton\", \"data\": {\"name\": \"Second group\"}}]}"
            + "]}";

    @Test
    public void pageJsonIsShownInTheFrame() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        final List<String> outcome = new ArrayList<>();
        PageInstanceManager manager = PageInstanceManager.builder(context)
                .setLoader(AbstractTaskHandler.createDataSource(context, new JSONObject(PAGE)))
                .setCallback(new PageInstanceManager.Callback2() {
                    @Override
                    public void onSuccess() {
                        outcome.add("success");
                    }

                    @Override
                    public void onFailure(Exception exception) {
                        outcome.add("failure: " + exception);
                    }
                })
                .build();
        Frame frame = new Frame(context);
        final List<Frame> events = new ArrayList<>();
        frame.setEventListener(events::add);

        frame.attachTo(manager);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("[success]", outcome.toString());
        assertTrue(manager.isBound());
        assertEquals(1, events.size());
        // The frame shows the first item of the page: its node with both cards, in order.
        assertEquals("[News, Sports]", texts(frame).toString());
    }

    @Test
    public void failedLoadIsReportedWithItsErrorCode() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The page's data can't be fetched: the device has no network.
        CardDataLoader offline = new CardDataLoader() {
            @Override
            public Task<JSONObject> loadCardData(Context context, PageRequestSpec loadInfo, LayoutNode nodeTree) {
                return TaskUtils.fromException(new FLPageException(FLPageException.ErrorCodes.NETWORK_ERROR, "offline"));
            }

            @Override
            public Task<TaskResult> loadCardUpdate(Context context, PageParser updateInfo, JSONObject cardData) {
                return TaskUtils.fromException(new FLPageException(FLPageException.ErrorCodes.NETWORK_ERROR, "offline"));
            }
        };
        final List<String> outcome = new ArrayList<>();
        PageInstanceManager manager = PageInstanceManager.builder(context)
                .setLoader(AbstractTaskHandler.create(context, "offline-page", offline, null))
                .setCallback(new PageInstanceManager.Callback2() {
                    @Override
                    public void onSuccess() {
                        outcome.add("success");
                    }

                    @Override
                    public void onFailure(Exception exception) {
                        outcome.add("failure");
                    }
                })
                .build();
        Frame frame = new Frame(context);

        frame.attachTo(manager);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("[failure]", outcome.toString());
        DefaultEventTracker tracker = (DefaultEventTracker) FlexLayoutRegistry.getInstance(context).getService(EventTracker.class);
        Map<?, ?> event = null;
        for (Object tracked : tracker.getEvents()) {
            if (tracked instanceof Map && "page_load".equals(((Map<?, ?>) tracked).get("event"))) {
                event = (Map<?, ?>) tracked;
            }
        }
        assertNotNull(event);
        // A failure (status 1) that keeps the load's own error code.
        assertEquals(1, event.get("status"));
        assertEquals(FLPageException.ErrorCodes.NETWORK_ERROR, event.get("errorCode"));
    }

    private static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        if (view instanceof TextView) {
            out.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                out.addAll(texts(group.getChildAt(i)));
            }
        }
        return out;
    }
}
