/*
 * Holds one item's exposure-tracking values: visible area, visible time, exposure type, delay,
 * hidden, scrolling and enabled flags, a callback and a timestamp. Setters store values as given,
 * with no checks or synchronization. isFullyExposed combines four of these fields into one test.
 */
package unnamed;

import com.huawei.quickcard.exposure.IExposureCallback;

public class ExposureState {
    private int visibleArea = 0;
    private int visibleTime = 0;
    private int exposureType = 0;
    private int delay = 0;
    private boolean hidden = false;
    private boolean scrolling = false;

    private boolean enabled = false;
    /**
     * Null until setExposureCallback is called, so the getter may return null.
     */
    private IExposureCallback exposureCallback;
    private long timestamp = 0;

    public int getVisibleArea() {
        return visibleArea;
    }

    public void setVisibleArea(int visibleArea) {
        this.visibleArea = visibleArea;
    }

    public int getVisibleTime() {
        return visibleTime;
    }

    public void setVisibleTime(int visibleTime) {
        this.visibleTime = visibleTime;
    }

    public int getExposureType() {
        return exposureType;
    }

    public void setExposureType(int exposureType) {
        this.exposureType = exposureType;
    }

    public int getDelay() {
        return delay;
    }

    public void setDelay(int delay) {
        this.delay = delay;
    }

    public boolean isHidden() {
        return hidden;
    }

    public void setHidden(boolean hidden) {
        this.hidden = hidden;
    }

    public boolean isScrolling() {
        return scrolling;
    }

    public void setScrolling(boolean scrolling) {
        this.scrolling = scrolling;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public IExposureCallback getExposureCallback() {
        return exposureCallback;
    }

    public void setExposureCallback(IExposureCallback exposureCallback) {
        this.exposureCallback = exposureCallback;
    }

    // enabled, no delay, exposure type 1 and scrolling seen
    public boolean isFullyExposed() {
        // visibleArea, visibleTime, hidden and timestamp play no part. For example, enabled with
        // delay 0 and exposureType 1 still gives false until scrolling is set to true.
        return enabled && delay == 0 && exposureType == 1 && scrolling;
    }
}
