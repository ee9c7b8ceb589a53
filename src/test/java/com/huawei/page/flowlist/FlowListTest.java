package com.huawei.page.flowlist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.huawei.flexiblelayout.FLayout;
import com.huawei.flexiblelayout.FlexibleLayoutContext;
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
import unnamed.FlexLayoutRegistry;
import unnamed.FlowListDataProvider;
import unnamed.FlowListService;

/**
 * A flow list in a page: its own items shown in its list, then a page of items loaded into it.
 */
@RunWith(RobolectricTestRunner.class)
public class FlowListTest {
    private static final String PAGE = "{\"layoutData\": [{\"type\": \"flnode\", \"children\": ["
            + "  {\"type\": \"flowlist\", \"children\": ["
            + "    {\"type\": \"tabbutton\", \"data\": {\"name\": \"first\"}},"
            + "    {\"type\": \"tabbutton\", \"data\": {\"name\": \"second\"}}]}]}]}";

    private static final String PRELOAD_PAGE = "{\"layoutData\": [{\"type\": \"flnode\", \"children\": ["
            + "  {\"type\": \"flowlist\", \"data\": {\"supportPreload\": true}, \"children\": ["
            + "    {\"type\": \"tabbutton\", \"data\": {\"name\": \"first\"}},"
            + "    {\"type\": \"tabbutton\", \"data\": {\"name\": \"second\"}}]}]}]}";

    private static final String MORE = "{\"layoutData\": ["
            + "{\"type\": \"tabbutton\", \"data\": {\"name\": \"third\"}}]}";

    @Test
    public void flowListShowsItsItemsAndLoadsAPage() throws Exception {
        final List<FlowList> lists = new ArrayList<>();
        Frame frame = openPage(PAGE, lists);

        assertEquals(1, lists.size());
        RecyclerView list = find(frame, RecyclerView.class);
        assertNotNull(list);
        assertEquals("[first, second]", texts(list).toString());

        loadMore(lists.get(0), frame);

        assertEquals("[first, second, third]", texts(list).toString());
    }

    @Test
    public void flowListWithPreloadLoadsTheAskedPageFirst() throws Exception {
        final List<FlowList> lists = new ArrayList<>();
        Frame frame = openPage(PRELOAD_PAGE, lists);
        RecyclerView list = find(frame, RecyclerView.class);
        assertNotNull(list);

        // The loader's first page is asked for, not skipped for the page after it.
        loadMore(lists.get(0), frame);

        assertEquals("[first, second, third]", texts(list).toString());
    }

    /**
     * Shows the page in a frame laid out on a phone screen; the flow lists that the page makes are added to lists.
     */
    private static Frame openPage(String page, final List<FlowList> lists) throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        FlexLayoutRegistry registry = FlexLayoutRegistry.getInstance(context);
        FLayout host = new FLayout(registry);
        registry.registerServiceByToken(FlowListService.class, new FlowListService() {
            @Override
            public RecyclerView createFlowListView(FlexibleLayoutContext layoutContext, FlowList flowList) {
                lists.add(flowList);
                return null;
            }

            @Override
            public FlowListDataProvider createDataProvider(FlexibleLayoutContext layoutContext, FLayout layout,
                    FlowListData flowListData) {
                return null;
            }

            @Override
            public void onLayoutAttached(FlexibleLayoutContext layoutContext, FLayout layout,
                    RecyclerView recyclerView) {
            }
        }, host);

        PageInstanceManager manager = PageInstanceManager.builder(context)
                .setLayoutProvider(() -> host)
                .setLoader(AbstractTaskHandler.createDataSource(context, new JSONObject(page)))
                .build();
        Frame frame = new Frame(context);
        frame.attachTo(manager);
        shadowOf(Looper.getMainLooper()).idle();
        layout(frame);
        return frame;
    }

    private static void loadMore(FlowList flowList, Frame frame) throws Exception {
        flowList.load(JsonListBundleLoader.createJsonBundleLoader(RuntimeEnvironment.getApplication(),
                new JSONObject(MORE)));
        shadowOf(Looper.getMainLooper()).idle();
        layout(frame);
    }

    private static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
    }

    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                T found = find(group.getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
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
