/*
 * Base class for flexible-layout cards that each render one page of the magazine lock-screen
 * pager. createView registers the card as an observer of the hosting ComponentActivity's lifecycle
 * before the subclass builds its view. bindData then finds which data group of the layout's data
 * source the card shows, registers the card with MagazinePagerManager under that position and adds
 * it to MessageHub. onPositionChanged undoes all three registrations and calls onPageDestroy.
 * Activity pause and resume only flip the paused flag, and only for the card whose index matches
 * MagazinePageManager's current index.
 */
package com.huawei.keyguard.magazine.mainpage;

import android.content.res.Configuration;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;

import com.huawei.flexiblelayout.FlexibleLayoutContext;
import com.huawei.flexiblelayout.data.LayoutNode;
import com.huawei.flexiblelayout.data.DataGroup;
import com.huawei.flexiblelayout.data.DataSource;

import unnamed.BaseCard;
import unnamed.DeviceUtils;
import androidx.lifecycle.LifecycleOwner;
import unnamed.Logger;
import unnamed.MessageHub;
import androidx.annotation.NonNull;
import androidx.annotation.UiThread;

/**
 * 杂志锁屏页面基类，使用flexiblelayout实现
 *
 */
public abstract class BaseMagazineCard<T extends LayoutNode> extends BaseCard<T> implements MagazinePagerManager.LifeCycle, Handler.Callback,
    LifecycleEventObserver {
    private static final String TAG = "BaseMagazineCard";
    /**
     * onStateChanged compares this with MagazinePageManager's current index to decide whether the
     * card reacts to activity lifecycle events; no code in this class assigns it.
     */
    protected int index;
    private boolean paused;
    private View cardView;
    /**
     * Position of this card's data group in the layout's data source, set by bindData. -1 means no
     * group has matched yet, and then no MagazinePagerManager registration is made.
     */
    private int dataIndex = -1;

    public int getIndex() {
        return index;
    }

    public int getDataIndex() {
        return dataIndex;
    }

    /**
     * 标记暂停状态
     */
    public void markPaused() {
        paused = true;
    }

    /**
     * 标记为恢复状态
     */
    public void markResumed() {
        paused = false;
    }

    /**
     * 设置数据索引
     */

    public void setDataIndex(int index) {
        dataIndex = index;
    }

    public boolean isPaused() {
        return paused;
    }

    @Override
    @UiThread
    public void onPositionChanged(int position) {
        // Teardown removes the MessageHub callback, the activity lifecycle observer and the pager
        // registration under dataIndex before the subclass hook runs. The root view's context must
        // be a ComponentActivity, or the cast throws.
        Logger.d(getTag(), "onDestroy, index = " + getDataIndex() + ", relativeIndex = " + position);
        MessageHub.removeCallback(this);
        ((ComponentActivity) getRootView().getContext()).getLifecycle().removeObserver(this);
        MagazinePagerManager.getInstance().unRegisterLifeCycle(dataIndex, this);
        onPageDestroy(position);
    }

    @Override
    @UiThread
    public void onLoad(int position) {
        Logger.d(getTag(), "onLoad, index = " + getDataIndex() + ", relativeIndex = " + position);
    }

    @Override
    @UiThread
    public void onShow(boolean dragging) {
        Logger.d(getTag(), "onShow, index = " + getDataIndex() + " isDragging:" + dragging);
        onPageShow(dragging);
    }

    @Override
    @UiThread
    public void onHide(int position) {
        Logger.d(getTag(), "onHide, index = " + getDataIndex() + ", relativeIndex = " + position);
        onPageHide(position);
    }

    @Override
    public void onDragStart(int position) {

    }

    @Override
    public void onDragScrollEnd(int position, int pageSnapDuration) {

    }

    @Override
    public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
        // Only the card whose index equals the current index reacts. ON_RESUME and ON_PAUSE just
        // clear or set the paused flag and are not passed on; every other event goes to
        // onLifecycleEvent.
        if (index == MagazinePageManager.getInstance().getCurrentIndex()) {
            if (event == Lifecycle.Event.ON_RESUME) {
                markResumed();
            } else if (event == Lifecycle.Event.ON_PAUSE) {
                markPaused();
            } else {
                onLifecycleEvent(event);
            }
        }
    }

    public void onLifecycleEvent(@NonNull Lifecycle.Event event) {

    }

    protected abstract String getTag();

    protected abstract View createCardView(FlexibleLayoutContext context, ViewGroup parent);

    /**
     * Adds this card as a lifecycle observer, which requires the layout context to wrap a
     * ComponentActivity, then keeps the view built by createCardView in cardView;
     * onPositionChanged removes the observer again.
     */
    @Override
    protected View createView(FlexibleLayoutContext context, ViewGroup parent) {
        ((ComponentActivity) context.getContext()).getLifecycle().addObserver(this);
        cardView = createCardView(context, parent);
        return cardView;
    }

    /**
     * Once the view is made: the subclass's listeners, then its click action.
     */
    @Override
    protected void bindEvents(FlexibleLayoutContext context) {
        // The base class binds its own events before either subclass hook runs.
        super.bindEvents(context);
        setListeners(context);
        setClickAction(context);
    }

    /**
     * Hook for subclasses to attach the listeners of their views, once after the view is made.
     */
    protected void setListeners(FlexibleLayoutContext context) {
    }

    /**
     * Hook for subclasses to attach the card's click action, once after the view is made.
     */
    protected void setClickAction(FlexibleLayoutContext context) {
    }

    /**
     * Called when this card's page comes into view (from onShow).
     *
     * @param isPreloaded whether the page was already laid out while the pager was still dragging
     */
    @UiThread
    public void onPageShow(boolean isPreloaded) {
    }

    /**
     * Called when this card's page leaves the view (from onHide).
     *
     * @param direction the page's position relative to the current one
     */
    @UiThread
    public void onPageHide(int direction) {
    }

    /**
     * Called when this card's page is dropped, after its registrations are undone.
     *
     * @param direction the page's position relative to the current one
     */
    @UiThread
    public void onPageDestroy(int direction) {
    }

    @Override
    @UiThread
    protected void bindData(FlexibleLayoutContext flContext, DataGroup data, T flCardData) {
        // Returning here leaves dataIndex unchanged and skips every registration, so this bind
        // gives the card no pager callbacks and no MessageHub messages.
        if (flContext == null || flCardData == null) {
            Logger.e("BaseMagazineCard", "flContext == null || flCardData == null");
            return;
        }
        DataSource source = flContext.getFLayout().getDataSource();
        if (source == null) {
            Logger.e(TAG, "setData error, source == null");
            return;
        }
        //获取index
        for (int index = 0; index < source.getDataGroupSize(); index++) {
            // The loop variable shadows the index field, which stays untouched. Groups are matched
            // by identity, not equals: if data is the third of five groups, dataIndex becomes 2.
            // With no match, dataIndex keeps its earlier value.
            if (source.getDataGroupByIndex(index) == data) {
                dataIndex = index;
                break;
            }
        }
        if (dataIndex != -1) {
            MagazinePagerManager.getInstance().registerLifeCycle(dataIndex, this);
        }
        Logger.i("BaseMagazineCard","viewPager","setData finished, index = " + dataIndex);
        // The callback is added even when no data group matched; onPositionChanged removes it.
        MessageHub.addCallback(this);
    }

    @Override
    public boolean handleMessage(@NonNull Message msg) {
        // Only a message whose what is 23 and whose obj is a Configuration is handled. On foldable
        // devices the fold state is refreshed before onConfigChanged runs. The method returns
        // false in every case, so it never consumes the message.
        if (msg.what == 23) {
            if (msg.obj instanceof Configuration) {
                if (DeviceUtils.isFolding()) {
                    DeviceUtils.refreshFoldState();
                }
                onConfigChanged((Configuration) msg.obj);
            }
        }
        return false;
    }

    protected abstract void onConfigChanged(@NonNull Configuration configuration);
}
