package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.flexiblelayout.FlexibleLayoutContext;
import com.huawei.flexiblelayout.data.DataGroup;
import com.huawei.flexiblelayout.data.DataSource;
import com.huawei.flexiblelayout.data.LayoutNode;
import com.huawei.flexiblelayout.parser.FLDataParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;


/**
 * A vertical list of forty cards shown by the app's flow-list adapter: the window shows the cards
 * in order, scrolling shows the next ones at the right offsets while reusing the views it made.
 */
@RunWith(RobolectricTestRunner.class)
public class FlowListRecyclerTest {
    private static final int CARD_HEIGHT = 100;

    @Test
    public void scrollingShowsTheNextCardsAndReusesViews() {
        Context context = RuntimeEnvironment.getApplication();
        FlexLayoutRegistry registry = FlexLayoutRegistry.getInstance(context);
        registry.registerNodeClass("rvtest.title", TitleCard.class);
        StringBuilder json = new StringBuilder("{\"layoutData\": [");
        for (int i = 0; i < 40; i++) {
            json.append(i == 0 ? "" : ",").append("{\"type\": \"rvtest.title\", \"data\": {\"title\": \"Card ")
                    .append(i).append("\"}}");
        }
        json.append("]}");
        Task<ParsedResult> task = FLDataParser.builder(registry).build().parse(json.toString());
        assertTrue(task.isSuccessful());
        DataSource source = new DataSource();
        task.getResult().apply(source);

        RecyclerView list = new RecyclerView(context);
        list.setLayoutManager(new LinearLayoutManager(context));
        FlowListDataProvider adapter = new FlowListDataProvider(source);
        list.setAdapter(adapter);
        layout(list);
        assertEquals(40, adapter.getItemCount());
        assertEquals("[Card 0@0, Card 1@100, Card 2@200, Card 3@300, Card 4@400]", shown(list).toString());

        Map<View, Boolean> made = new IdentityHashMap<>();
        collectCards(list, made);
        list.scrollBy(0, 1250);
        assertEquals("[Card 12@-50, Card 13@50, Card 14@150, Card 15@250, Card 16@350]", shown(list).toString());
        for (int i = 0; i < 30; i++) {
            list.scrollBy(0, 170);
            collectCards(list, made);
        }
        // the last card ends at the bottom of the window and no further
        assertEquals("[Card 35@-50, Card 36@50, Card 37@150, Card 38@250, Card 39@350]", shown(list).toString());
        assertTrue("views made: " + made.size(), made.size() < 15);
    }

    private static void layout(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(450, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 600, 450);
    }

    private static List<String> shown(RecyclerView list) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View item = list.getChildAt(i);
            List<TextView> cards = new ArrayList<>();
            find(item, cards);
            for (TextView card : cards) {
                texts.add(card.getText() + "@" + item.getTop());
            }
        }
        return texts;
    }

    private static void collectCards(RecyclerView list, Map<View, Boolean> made) {
        List<TextView> cards = new ArrayList<>();
        find(list, cards);
        for (TextView card : cards) {
            made.put(card, Boolean.TRUE);
        }
    }

    private static void find(View view, List<TextView> out) {
        if (view instanceof TextView) {
            out.add((TextView) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                find(((ViewGroup) view).getChildAt(i), out);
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

    /** Shows a title in a view of a fixed height. */
    public static class TitleCard extends BaseCard<TitleData> {
        private TextView view;

        @Override
        protected View createCardView(FlexibleLayoutContext context, ViewGroup parent) {
            view = new TextView(context.getContext());
            view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, CARD_HEIGHT));
            view.setHeight(CARD_HEIGHT);
            return view;
        }

        @Override
        protected void bindData(FlexibleLayoutContext context, DataGroup group, TitleData data) {
            view.setText(data.title);
        }
    }
}
