package com.huawei.page.tabitem;

import android.view.ViewGroup;

import unnamed.FlexCard;
import androidx.annotation.NonNull;

import com.huawei.flexiblelayout.data.LayoutNode;

/**
 * View holding the tab buttons. User selection is reported through TabItemListener. Selection and
 * scroll state are pushed in through selectItem, onItemSelected and onItemScrolled.
 * AbstractTabItem calls clearTabs before adding buttons again on each setData.
 */
public interface TabItemContainer {

    /**
     * Set associated tab item listener.
     *
     * @param listener Tab item listener.
     */
    void setListener(@NonNull TabItemListener listener);

    /**
     * Add a item (tab button) to TabItem.
     *
     * @param button   FlexCard of button.
     * @param position Position of button.
     */
    void addTabButton(@NonNull FlexCard<LayoutNode> button, int position);

    /**
     * Clear all Tab buttons in TabItem.
     */
    void clearTabs();

    /**
     * Called while scrolling between two items.
     *
     * @param position             Position.
     * @param positionOffset       Position offset.
     * @param positionOffsetPixels Position offset to pixels.
     */
    void onItemScrolled(int position, float positionOffset, int positionOffsetPixels);

    /**
     * Called when the item at the position is selected.
     *
     * @param position Position.
     */
    void onItemSelected(int position);

    /**
     * Set item selected.
     *
     * @param position Position.
     */
    void selectItem(int position);

    /**
     * Get tabItem associated ViewGroup.
     *
     * @return TabItem's associated view.
     */
    @NonNull
    ViewGroup getView();

    /**
     * AbstractTabItem forwards each callback to its bound interaction, or drops it when none is
     * bound.
     */
    interface TabItemListener {
        /**
         * 开始选择TabItem时调用此方法。
         *
         * @param position 当前选中位置
         */
        void onTabSelected(int position);

        /**
         * 重复选择已经被选中的TabItem时调用此方法。
         *
         * @param position 当前选中位置
         */
        void onTabReselected(int position);

        /**
         * 取消选择TabItem时调用此方法。
         *
         * @param position 要取消选择的TabItem位置
         */
        void onTabUnselected(int position);
    }
}
