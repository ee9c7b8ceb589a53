package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The tab content's side of the message channel: it connects to its tabs, follows the pages they
 * ask for and reports its own page changes back to them.
 */
@RunWith(RobolectricTestRunner.class)
public class TabContentMessagingTest {
    private static final String CHANNEL = "MessageChannel";

    @Test
    public void contentConnectsFollowsAndReports() {
        FlexCard<?> tabs = new FLViewFactory<>();
        FlexCard<?> content = new FLViewFactory<>();
        List<String> contentHeard = new ArrayList<>();
        TabContentSubscriber forwarder = TabContentSubscriberFactory.create("messagechannel");
        forwarder.subscribe(content, new TabContentSubscriber.TabContentListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                contentHeard.add("scrolled " + position);
            }

            @Override
            public void onPageSelected(int position) {
                contentHeard.add("selected " + position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                contentHeard.add("state " + state);
            }
        });
        List<String> tabsHeard = new ArrayList<>();
        int tabsId = MessageChannel.subscribe(CHANNEL, tabs, message -> {
            MessageChannelData.Builder2 data = message.getPayload(MessageChannelData.Builder2.class);
            if (data.getTarget() == tabs) {
                Integer position = data.getArgument("position", Integer.class);
                tabsHeard.add(data.getMethod() + " " + (position != null ? position : data.getArgument("scrollState",
                    Integer.class)));
            }
        });

        // nothing is reported before the tabs connect
        forwarder.dispatchPageSelected(1);
        assertTrue(tabsHeard.isEmpty());

        boolean[] acknowledged = new boolean[1];
        MessageChannel.publish(CHANNEL, new MessagePayload.Builder("notify.tabcontent.connected.action")
            .args(JsonUtils.newMap().put("fromTarget", tabs)).callback(() -> acknowledged[0] = true).build(), content);
        assertTrue(acknowledged[0]);

        MessageChannel.publish(CHANNEL, new MessagePayload.Builder("notify.tabcontent.pageselected.action")
            .args(JsonUtils.newMap().put("position", 2)).build(), content);
        // a message meant for another card is not heard
        MessageChannel.publish(CHANNEL, new MessagePayload.Builder("notify.tabcontent.pageselected.action")
            .args(JsonUtils.newMap().put("position", 5)).build(), new Object());
        assertEquals(1, contentHeard.size());
        assertEquals("selected 2", contentHeard.get(0));

        forwarder.dispatchPageSelected(3);
        forwarder.dispatchPageScrollStateChanged(0);
        assertEquals(2, tabsHeard.size());
        assertEquals("tabcontent.pageselected.action 3", tabsHeard.get(0));
        assertEquals("tabcontent.pagescrollstate.action 0", tabsHeard.get(1));

        forwarder.unsubscribe();
        MessageChannel.unsubscribe(tabsId);
    }
}
