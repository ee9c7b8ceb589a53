/*
 * Lets script code publish to and subscribe on named channels kept by the shared EventHub.
 * Payloads and filters are converted to JsonMap before they reach a channel. The three-argument
 * publish first wraps a MessagePayload or JavaScriptObject, together with a target, in a Builder2.
 * Subscriptions are known by the int id the channel assigns, and unsubscribe releases a channel
 * once its last subscription is gone.
 */
package unnamed;

import com.koushikdutta.quack.JavaScriptObject;

@ApiDefine(alias = "mq", uri = EventQueue.class)
@RuntimeTypeMarker
public class JsEventQueue implements EventQueue
{
    private static final String TAG = "EventQueueImpl";
    private final EventHub eventHub;
    
    public JsEventQueue() {
        this.eventHub = EventHub.getInstance();
    }
    
    @Override
    public void publish(final String s, final Object o) {
        final EventChannel channel = this.eventHub.getChannel(s);
        if (channel != null) {
            channel.fire(JsConverter.convert(o, JsonMap.class));
        }
    }
    
    @Override
    public int subscribe(final String s, final Object o, final EventListener eventListener) {
        // 0 is returned when no channel has that name or the channel refuses the subscription.
        int id = 0;
        final EventChannel channel = this.eventHub.getChannel(s);
        if (channel != null) {
            final Subscription subscription = new Subscription(s, JsConverter.convert(o, JsonMap.class), eventListener);
            if (channel.addSubscription(subscription)) {
                id = subscription.getId();
            }
        }
        return id;
    }
    
    @Override
    public int subscribe(final String s, final EventListener eventListener) {
        return this.subscribe(s, null, eventListener);
    }
    
    @Override
    public void publish(final String s, final Object o, final Object o2) {
        // For an unsupported payload, toPayload logs an error and returns null, and null is then
        // published.
        this.publish(s, this.toPayload(o, o2));
    }
    
    @Override
    public void unsubscribe(final int n) {
        final EventChannel channel = this.eventHub.findChannel(n);
        if (channel != null) {
            channel.removeSubscription(n);
            if (channel.isEmpty()) {
                channel.release();
            }
        }
    }
    
    private MessageChannelData.Builder2 toPayload(final Object o, final Object o2) {
        MessagePayload messagePayload = null;
        // A MessagePayload is used as it is and a JavaScriptObject is mapped through
        // PayloadMapper; anything else, null included, yields null.
        if (o instanceof MessagePayload) {
            messagePayload = (MessagePayload)o;
        }
        else if (o instanceof JavaScriptObject) {
            messagePayload = JsConverter.fromJsObject((JavaScriptObject)o, new PayloadMapper());
        }
        if (messagePayload != null) {
            final MessageChannelData.Builder2 builder2 = new MessageChannelData.Builder2();
            builder2.setTarget(o2);
            builder2.setMessageChannelPayload(messagePayload);
            return builder2;
        }
        HiLog.error(JsEventQueue.TAG, "The 'payload' is not supported, expected MessageChannelPayload or JavaScriptObject: " + o);
        return null;
    }
}
