/*
 * Bridges tab-content page events over a message channel in both directions. Incoming messages are
 * routed by method name to the registered listener, and a connected message records its sender as
 * the target. Page selection, scroll and scroll-state events go out only to that target, so they
 * are dropped until a connected message arrives and again after unsubscribe clears it.
 */
package unnamed;

import androidx.annotation.NonNull;

import android.os.RemoteException;

class TabContentPageForwarder extends TabContentSubscriber {
    /**
     * Set only by a connected message; null means there is no peer to publish to.
     */
    private Object target;

    public TabContentPageForwarder() {}

    private void handleMessage(TabContentListener listener, EventQueue.Message message) throws RemoteException {
        if (message == null) {
            return;
        }
        MessageChannelData.Builder2 argument = message.getPayload(MessageChannelData.Builder2.class);
        if (argument == null) {
            return;
        }
        String method = argument.getMethod();
        // Methods not listed fall to default and are ignored.
        switch (method) {
            case "notify.tabcontent.connected.action":
                // remember the sender so that page events can be published back to it
                target = argument.getArgument("fromTarget", FlexCard.class);
                // Only the connected message is acknowledged; page messages get no reply.
                argument.onSuccess();
                break;
            case "notify.tabcontent.pagescroll.action":
                listener.onPageScrolled(
                        argument.getArgument("position", Integer.class),
                        argument.getArgument("positionOffset", Float.class),
                        argument.getArgument("positionOffsetPixels", Integer.class));
                break;
            case "notify.tabcontent.pageselected.action":
                listener.onPageSelected(argument.getArgument("position", Integer.class));
                break;
            case "notify.tabcontent.pagescrollstate.action":
                listener.onPageScrollStateChanged(argument.getArgument("scrollState", Integer.class));
                break;
            default:
                break;
        }
    }

    @Override
    protected int register(@NonNull TabContentListener listener) {
        // The listener is captured by the handler, so each registration forwards to the listener
        // it was given.
        return MessageChannel.subscribe("MessageChannel", subscriber,
                message -> handleMessage(listener, message));
    }

    @Override
    public void unsubscribe() {
        super.unsubscribe();
        // Clearing the target makes every dispatch method return without publishing.
        target = null;
    }

    @Override
    public void dispatchPageSelected(int position) {
        if (target == null) {
            return;
        }
        JsonMap args = JsonUtils.newMap();
        args.put("position", position);
        // Outgoing action names lack the notify prefix of the incoming ones, but use the same
        // argument keys that handleMessage reads.
        MessageChannel.publish("MessageChannel", new MessagePayload.Builder("tabcontent.pageselected.action")
                .args(args).build(), target);
    }

    @Override
    public void dispatchPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (target == null) {
            return;
        }
        JsonMap args = JsonUtils.newMap();
        args.put("position", position);
        args.put("positionOffset", positionOffset);
        args.put("positionOffsetPixels", positionOffsetPixels);
        MessageChannel.publish("MessageChannel", new MessagePayload.Builder("tabcontent.pagescroll.action")
                .args(args).build(), target);
    }

    @Override
    public void dispatchPageScrollStateChanged(int state) {
        if (target == null) {
            return;
        }
        JsonMap args = JsonUtils.newMap();
        args.put("scrollState", state);
        MessageChannel.publish("MessageChannel", new MessagePayload.Builder("tabcontent.pagescrollstate.action")
                .args(args).build(), target);
    }
}
