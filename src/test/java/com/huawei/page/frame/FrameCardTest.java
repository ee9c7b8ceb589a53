package com.huawei.page.frame;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.huawei.flexiblelayout.FLayout;
import com.huawei.flexiblelayout.data.LayoutNode;
import com.huawei.page.Frame;
import com.huawei.page.PageInstanceManager;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import unnamed.AbstractTaskHandler;
import unnamed.CardDataLoader;
import unnamed.FlexLayoutRegistry;
import unnamed.PageParser;
import unnamed.PageRequestSpec;
import unnamed.Task;
import unnamed.TaskResult;
import unnamed.TaskUtils;

/**
 * A frame card in a page loads its child page by id through the card data loader and shows it.
 */
@RunWith(RobolectricTestRunner.class)
public class FrameCardTest {
    private static final String PAGE = "{\"layoutData\": [{\"type\": \"flnode\", \"children\": ["
            + "  {\"type\": \"tabbutton\", \"data\": {\"name\": \"header\"}},"
            + "  {\"type\": \"frame\", \"data\": {\"pageId\": \"child\"}}]}]}";

    private static final String CHILD = "{\"layoutData\": [{\"type\": \"flnode\", \"children\": ["
            + "  {\"type\": \"tabbutton\", \"data\": {\"name\": \"child page\"}}]}]}";

    @Test
    public void frameShowsItsChildPage() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        FlexLayoutRegistry registry = FlexLayoutRegistry.getInstance(context);
        FLayout host = new FLayout(registry);
        final List<String> asked = new ArrayList<>();
        registry.registerServiceByToken(CardDataLoader.class, new CardDataLoader() {
            @Override
            public Task<JSONObject> loadCardData(Context c, PageRequestSpec request, LayoutNode node) {
                asked.add(request.getPageId());
                try {
                    return TaskUtils.fromResult(new JSONObject(CHILD));
                } catch (Exception e) {
                    return TaskUtils.fromException(e);
                }
            }

            @Override
            public Task<TaskResult> loadCardUpdate(Context c, PageParser parser, JSONObject data) {
                return TaskUtils.fromException(new UnsupportedOperationException());
            }
        }, host);

        PageInstanceManager manager = PageInstanceManager.builder(context)
                .setLayoutProvider(() -> host)
                .setLoader(AbstractTaskHandler.createDataSource(context, new JSONObject(PAGE)))
                .build();
        Frame frame = new Frame(context);
        frame.attachTo(manager);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("[child]", asked.toString());
        assertEquals("[header, child page]", texts(frame).toString());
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
