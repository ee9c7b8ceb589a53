package unnamed;

import android.os.RemoteException;

/**
 * Messages between cards over a topic of the app's event queue (module "jmessage", queue "mq"):
 * each carries a method, its arguments and the object it is meant for. A subscriber hears the
 * messages meant for it and those meant for no one.
 */
public final class MessageChannel {
    private static final String TAG = "MessageChannel";

    private MessageChannel() {
    }

    private static EventQueue queue() {
        return ServiceManager.getRepository().lookup("jmessage").create(EventQueue.class, "mq");
    }

    /**
     * @return the subscription id, which the event queue's unsubscribe takes; 0 when the queue is
     *     missing
     */
    public static int subscribe(String topic, final Object subscriber, final Handler handler) {
        EventQueue queue = queue();
        if (queue == null) {
            HiLog.error(TAG, "subscribe, no event queue");
            return 0;
        }
        return queue.subscribe(topic, new EventQueue.EventListener() {
            @Override
            public void onEvent(EventQueue.Message message) {
                MessageChannelData.Builder2 data = message.getPayload(MessageChannelData.Builder2.class);
                if (data != null && data.getTarget() != null && data.getTarget() != subscriber) {
                    return;
                }
                try {
                    handler.onMessage(message);
                } catch (RemoteException e) {
                    HiLog.error(TAG, "handling " + message.getTopic() + " failed: " + e.getMessage());
                }
            }
        });
    }

    public static void unsubscribe(int id) {
        EventQueue queue = queue();
        if (queue != null && id != 0) {
            queue.unsubscribe(id);
        }
    }

    /**
     * Sends the message to the target, or to every subscriber when the target is null.
     */
    public static void publish(String topic, MessagePayload payload, Object target) {
        EventQueue queue = queue();
        if (queue == null) {
            HiLog.error(TAG, "publish, no event queue");
            return;
        }
        queue.publish(topic, payload, target);
    }

    /**
     * Handles one message of the topic.
     */
    public interface Handler {
        void onMessage(EventQueue.Message message) throws RemoteException;
    }
}
