package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class EventQueueTest {
    @Test
    public void publishedEventReachesSubscriberUntilUnsubscribed() {
        EventQueue queue = ServiceManager.getInstance().lookup("jmessage").create(EventQueue.class, "mq");
        assertNotNull(queue);
        List<String> heard = new ArrayList<>();
        int id = queue.subscribe("page.event", message -> heard.add(message.getData().optString("name")));
        assertNotEquals(0, id);

        queue.publish("page.event", JsonUtils.newMap().put("name", "first"));
        queue.unsubscribe(id);
        queue.publish("page.event", JsonUtils.newMap().put("name", "second"));

        assertEquals(1, heard.size());
        assertEquals("first", heard.get(0));
    }

    @Test
    public void filterKeepsOtherEventsAway() {
        EventQueue queue = new JsEventQueue();
        List<String> heard = new ArrayList<>();
        queue.subscribe("tab", JsonUtils.newMap().put("page", "a"),
                message -> heard.add(message.getData().optString("page")));
        queue.publish("tab", JsonUtils.newMap().put("page", "b"));
        queue.publish("tab", JsonUtils.newMap().put("page", "a"));
        assertEquals(1, heard.size());
        assertEquals("a", heard.get(0));
    }
}
