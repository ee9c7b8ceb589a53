package unnamed;

import androidx.annotation.NonNull;

/**
 * The "messagechannel" subscriber of a tab content: it takes the pages asked through the channel
 * of its tabs node and tells the channel the pages its pager moves to.
 */
public class ChannelTabContentSubscriber extends TabContentSubscriber {
    private TabChannel channel;
    private int channelId;

    ChannelTabContentSubscriber() {
    }

    @Override
    protected int register(@NonNull TabContentListener tabContentListener) {
        Object tabs = subscriber instanceof FlexCard ? ((FlexCard<?>) subscriber).getParent() : subscriber;
        channel = TabChannel.of(tabs != null ? tabs : subscriber);
        channelId = channel.subscribeContent(tabContentListener);
        return channelId;
    }

    @Override
    public void unsubscribe() {
        if (channel != null) {
            channel.unsubscribe(channelId);
            channel = null;
        }
        super.unsubscribe();
    }

    @Override
    public void dispatchPageScrollStateChanged(int state) {
        if (channel != null) {
            channel.notifyPageScrollStateChanged(state);
        }
    }

    @Override
    public void dispatchPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (channel != null) {
            channel.notifyPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void dispatchPageSelected(int position) {
        if (channel != null) {
            channel.notifyPageSelected(position);
        }
    }
}
