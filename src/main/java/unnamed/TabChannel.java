package unnamed;

import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The in-process message channel ("messagechannel") between the tab strip and the tab content of
 * one tabs node. Both sides find it through their common parent, the tabs node, which keys it.
 */
public final class TabChannel {
    private static final Map<Object, TabChannel> CHANNELS = new WeakHashMap<>();
    private static int nextId = 1;

    private final CopyOnWriteArrayList<Subscriber> contentListeners = new CopyOnWriteArrayList<>();
    private final CopyOnWriteArrayList<Subscriber> itemListeners = new CopyOnWriteArrayList<>();

    private TabChannel() {
    }

    /**
     * The channel of the tabs node, made on first use.
     */
    public static synchronized TabChannel of(Object tabs) {
        TabChannel channel = CHANNELS.get(tabs);
        if (channel == null) {
            channel = new TabChannel();
            CHANNELS.put(tabs, channel);
        }
        return channel;
    }

    private static synchronized int newId() {
        return nextId++;
    }

    /**
     * Subscribes the tab content to the page changes asked by the tab strip or the tabs node.
     *
     * @return the subscription id, never 0
     */
    public int subscribeContent(TabContentSubscriber.TabContentListener listener) {
        int id = newId();
        contentListeners.add(new Subscriber(id, listener));
        return id;
    }

    /**
     * Subscribes the tab strip to the page changes of the tab content.
     *
     * @return the subscription id, never 0
     */
    public int subscribeItem(TabContentSubscriber.TabContentListener listener) {
        int id = newId();
        itemListeners.add(new Subscriber(id, listener));
        return id;
    }

    public void unsubscribe(int id) {
        for (Subscriber subscriber : contentListeners) {
            if (subscriber.id == id) {
                contentListeners.remove(subscriber);
            }
        }
        for (Subscriber subscriber : itemListeners) {
            if (subscriber.id == id) {
                itemListeners.remove(subscriber);
            }
        }
    }

    /**
     * Asks the content to show the page: it is selected and the scroll settles on it.
     */
    public void requestPage(int position) {
        for (Subscriber subscriber : contentListeners) {
            subscriber.listener.onPageSelected(position);
            subscriber.listener.onPageScrollStateChanged(0);
        }
    }

    public void notifyPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        for (Subscriber subscriber : itemListeners) {
            subscriber.listener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    public void notifyPageSelected(int position) {
        for (Subscriber subscriber : itemListeners) {
            subscriber.listener.onPageSelected(position);
        }
    }

    public void notifyPageScrollStateChanged(int state) {
        for (Subscriber subscriber : itemListeners) {
            subscriber.listener.onPageScrollStateChanged(state);
        }
    }

    private static final class Subscriber {
        private final int id;
        private final TabContentSubscriber.TabContentListener listener;

        private Subscriber(int id, TabContentSubscriber.TabContentListener listener) {
            this.id = id;
            this.listener = listener;
        }
    }
}
