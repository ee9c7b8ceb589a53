package com.huawei.flexiblelayout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.huawei.flexiblelayout.data.DataGroup;
import com.huawei.flexiblelayout.data.DataSource;
import com.huawei.flexiblelayout.data.LayoutNode;
import com.huawei.flexiblelayout.parser.FLDataParser;
import com.huawei.flexiblelayout.view.RecyclerLayoutView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import unnamed.BaseCard;
import unnamed.FieldLabel;
import unnamed.FlexLayoutRegistry;
import unnamed.ParsedResult;
import unnamed.Task;

/**
 * A page JSON parsed by the layout data parser, bound and shown through the engine's list.
 */
@RunWith(RobolectricTestRunner.class)
public class FLayoutRenderTest {
    private static final String PAGE = "{\"layoutData\": ["
            + "{\"type\": \"flvnode\", \"groupData\": {\"channel\": \"Travel\"}, \"children\": ["
            + "  {\"type\": \"test.title\", \"data\": {\"title\": \"Morning sea\"}},"
            + "  {\"type\": \"test.tag\", \"data\": {\"label\": \"${channel}\"},"
            + "   \"css\": {\"background-color\": \"#FF0000\"}}]},"
            + "{\"type\": \"test.title\", \"data\": {\"title\": \"${picture.title}\", \"picture\": {}}},"
            + "{\"type\": \"test.tag\", \"data\": {\"label\": \"hidden\"}, \"if\": \"${count > 0}\"}"
            + "]}";

    private Context context;
    private FlexLayoutRegistry registry;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        registry = FlexLayoutRegistry.getInstance(context);
        registry.registerNodeClass("test.title", TitleCard.class);
        registry.registerNodeClass("test.tag", TagCard.class);
    }

    private DataSource parse(String json) {
        Task<ParsedResult> task = FLDataParser.builder(registry).build().parse(json);
        assertTrue(task.isSuccessful());
        DataSource source = new DataSource();
        task.getResult().apply(source);
        return source;
    }

    @Test
    public void pageWithTwoCardTypesIsParsedBoundAndShown() {
        DataSource source = parse(PAGE);
        assertEquals(3, source.getDataGroupSize());

        FLayout layout = new FLayout(registry);
        layout.setDataSource(source);
        RecyclerView list = new RecyclerView(context);
        layout.bind(new RecyclerLayoutView(list));
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);

        List<TextView> shown = new ArrayList<>();
        collect(list, shown);
        List<String> texts = new ArrayList<>();
        for (TextView view : shown) {
            if (view.getVisibility() == View.VISIBLE && isShown(view, list)) {
                texts.add(view.getText() + "@" + view.getTag());
            }
        }
        // The tag card takes its label from the group's data; the missing picture title is empty;
        // the card whose condition reads a missing count is hidden.
        assertEquals("[Morning sea@title, Travel@tag, @title]", texts.toString());
        TextView tag = shown.get(1);
        assertEquals(0xFFFF0000, ((ColorDrawable) tag.getBackground()).getColor());

        DataGroup first = source.getDataGroupByIndex(0);
        LayoutNode titleData = first.getChildAt(0).getChild(0);
        assertTrue(titleData instanceof TitleData);
        assertEquals("Morning sea", ((TitleData) titleData).title);
    }

    private static boolean isShown(View view, View root) {
        for (View v = view; v != null && v != root; v = (View) v.getParent()) {
            if (v.getVisibility() != View.VISIBLE) {
                return false;
            }
        }
        return true;
    }

    private static void collect(View view, List<TextView> out) {
        if (view instanceof TextView) {
            out.add((TextView) view);
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }

    /** Data of the title card. */
    public static class TitleData extends LayoutNode {
        @FieldLabel("title")
        public String title;

        public TitleData(String type) {
            super(type);
        }
    }

    /** Data of the tag card. */
    public static class TagData extends LayoutNode {
        @FieldLabel
        public String label;

        public TagData(String type) {
            super(type);
        }
    }

    /** Shows a title. */
    public static class TitleCard extends BaseCard<TitleData> {
        private TextView view;

        @Override
        protected View createCardView(FlexibleLayoutContext context, ViewGroup parent) {
            view = new TextView(context.getContext());
            view.setTag("title");
            return view;
        }

        @Override
        protected void bindData(FlexibleLayoutContext context, DataGroup group, TitleData data) {
            view.setText(data.title);
        }
    }

    /** Shows a tag. */
    public static class TagCard extends BaseCard<TagData> {
        private TextView view;

        @Override
        protected View createCardView(FlexibleLayoutContext context, ViewGroup parent) {
            view = new TextView(context.getContext());
            view.setTag("tag");
            return view;
        }

        @Override
        protected void bindData(FlexibleLayoutContext context, DataGroup group, TagData data) {
            view.setText(data.label);
        }
    }
}
