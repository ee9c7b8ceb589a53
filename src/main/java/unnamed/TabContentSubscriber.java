/*
 * Base class for components that follow tab-content paging events through an EventQueue. The queue
 * is obtained from the service repository when an instance is created. subscribe stores the
 * subscriber and takes an id from the subclass's register, unsubscribe releases that id, and an id
 * of 0 means not subscribed. The nested interfaces hold the action names and extra keys for paging
 * messages and the listener that receives them.
 */
package unnamed;

import androidx.annotation.NonNull;

public abstract class TabContentSubscriber {
    private static final String tag = "TabContentEvents";
    protected Object subscriber;
    /**
     * 0 means not subscribed, so register must return a nonzero id for a second subscribe to be
     * refused.
     */
    int subscriberId = 0;
    final EventQueue eventQueue = ServiceManager.getRepository().lookup("jmessage").create(EventQueue.class, "mq");

    /**
     * Package-private, so only classes in this package can subclass it.
     */
    TabContentSubscriber() {
    }

    /**
     * Subclasses subscribe the listener on eventQueue and return the id that unsubscribe later
     * passes to the queue.
     */
    protected abstract int register(@NonNull TabContentListener tabContentListener);

    public void subscribe(@NonNull Object subscriber, @NonNull TabContentListener tabContentListener) {
        // Only the first call succeeds while subscribed, and nothing happens without a queue.
        if (this.subscriberId == 0 && this.eventQueue != null) {
            // The subscriber is stored before register runs, so register can read it.
            this.subscriber = subscriber;
            this.subscriberId = register(tabContentListener);
        } else {
            // A repeated call or a missing queue is only logged; the existing subscription is
            // kept.
            HiLog.warn(tag, "subscribe, mSubscriberId = " + this.subscriberId + ", mEventQueue = " + this.eventQueue);
        }
    }

    public void unsubscribe() {
        EventQueue eventQueue;
        int i = this.subscriberId;
        if (i != 0 && (eventQueue = this.eventQueue) != null) {
            eventQueue.unsubscribe(i);
            // Resetting the id lets subscribe be called again; a second unsubscribe does nothing.
            this.subscriberId = 0;
        }
    }

    public abstract void dispatchPageScrollStateChanged(int state);

    public abstract void dispatchPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    public abstract void dispatchPageSelected(int position);

    /**
     * Action names and extra keys for page-scroll messages without the "notify." prefix.
     */
    public interface PageScrollActions {
        public static final String PAGE_SCROLL_ACTION = "tabcontent.pagescroll.action";
        public static final String PAGE_SCROLL_STATE_ACTION = "tabcontent.pagescrollstate.action";
        public static final String PAGE_SELECTED_ACTION = "tabcontent.pageselected.action";

        public interface PageScrollExtras {
            public static final String POSITION = "position";
            public static final String POSITION_OFFSET = "positionOffset";
            public static final String POSITION_OFFSET_PIXELS = "positionOffsetPixels";
            public static final String SCROLL_STATE = "scrollState";
        }
    }

    public interface ChannelConstants {
        public static final String CHANNEL_NAME = "messagechannel";
    }

    /**
     * Action names prefixed with "notify.", plus a connected action; the extras add fromTarget.
     */
    public interface TabContentActions {
        public static final String CONNECTED_ACTION = "notify.tabcontent.connected.action";
        public static final String PAGE_SCROLL_ACTION = "notify.tabcontent.pagescroll.action";
        public static final String PAGE_SCROLL_STATE_ACTION = "notify.tabcontent.pagescrollstate.action";
        public static final String PAGE_SELECTED_ACTION = "notify.tabcontent.pageselected.action";

        public interface TabContentExtras {
            public static final String FROM_TARGET = "fromTarget";
            public static final String POSITION = "position";
            public static final String POSITION_OFFSET = "positionOffset";
            public static final String POSITION_OFFSET_PIXELS = "positionOffsetPixels";
            public static final String SCROLL_STATE = "scrollState";
        }
    }

    /**
     * Receives the three paging callbacks that mirror the dispatch methods.
     */
    public interface TabContentListener {
        void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

        void onPageSelected(int position);

        void onPageScrollStateChanged(int state);
    }
}
