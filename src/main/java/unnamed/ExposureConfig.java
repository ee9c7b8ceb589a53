/*
 * Mutable settings that steer exposure reporting for a scrolling container. They cover whether
 * reporting is on, which child position and last scroll position are tracked, how many children
 * one scroll may report, the threshold, and the callback that receives results. Setters store
 * values exactly as given, with no range or null checks.
 */
package unnamed;

import com.huawei.quickcard.exposure.extend.IExtendExposureCallback;

/**
 * 下发配置参数
 *
 */
public class ExposureConfig {
    // 是否开启曝光
    private boolean enabled = false;
    // 是否强制上报所有可见的子组件
    private boolean forceReport;
    // 被监听的子组件的位置
    private int position;
    // 上次滚动到的位置
    private int lastPosition = -1;
    // 一次滚动最多上报子组件的个数
    private int count;
    // 有一个子组件可见时，滚动容器是否上报一次曝光
    private boolean visibleFlag;
    // 上报阈值
    private int ratio;
    // 上报结果的回调
    private IExtendExposureCallback callback;


    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isForceReport() {
        return forceReport;
    }

    public void setForceReport(boolean forceReport) {
        this.forceReport = forceReport;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public int getLastPosition() {
        return lastPosition;
    }

    /**
     * Starts at -1 until set, while the other int fields start at 0.
     */
    public void setLastPosition(int lastPosition) {
        this.lastPosition = lastPosition;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public boolean isVisibleFlag() {
        return visibleFlag;
    }

    public void setVisibleFlag(boolean visibleFlag) {
        this.visibleFlag = visibleFlag;
    }

    public int getRatio() {
        return ratio;
    }

    /**
     * Stored as a plain int; no scale or bounds are enforced here.
     */
    public void setRatio(int ratio) {
        this.ratio = ratio;
    }

    public IExtendExposureCallback getCallback() {
        return callback;
    }

    /**
     * The callback stays null until this is called, so readers of getCallback must handle null.
     */
    public void setCallback(IExtendExposureCallback callback) {
        this.callback = callback;
    }
}
