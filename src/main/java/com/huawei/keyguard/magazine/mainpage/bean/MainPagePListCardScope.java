/*
 * Settings and content for the main page's paged list: the default item, loop and spring-pull
 * flags, the number of cached pages, a data id and the list of picture card groups. All fields are
 * marked with JsonField and have plain getters and setters.
 */
package com.huawei.keyguard.magazine.mainpage.bean;

import com.huawei.keyguard.page.basebean.RestorableJsonBean;

import java.util.List;

import unnamed.JsonField;

/**
 * The field initializers give the values held until something overwrites them: supportLoop true,
 * offscreenPageLimit 1, defaultItem 0 and springAnimationEnabled false. So a fresh instance loops
 * and caches one page on each side of the current one.
 */
public class MainPagePListCardScope extends RestorableJsonBean {

    /**
     * 缺省轮播项
     */
    @JsonField
    private int defaultItem;

    @JsonField
    private String dataId;

    /**
     * 是否支持循环播放
     */
    @JsonField
    private boolean supportLoop = true;

    /**
     * 是否启用弹性拉动
     */
    @JsonField
    private boolean springAnimationEnabled;

    /**
     * 缓存的界面数
     */
    @JsonField
    private int offscreenPageLimit = 1;

    /**
     * layoutData has no initializer and is not wrapped in Optional. getLayoutData therefore
     * returns null until it is set, and callers must check before iterating.
     */
    @JsonField
    private List<MainPagePicCardGroupBean> layoutData;

    public String getDataId() {
        return dataId;
    }

    public int getDefaultItem() {
        return defaultItem;
    }

    public List<MainPagePicCardGroupBean> getLayoutData() {
        return layoutData;
    }

    public int getOffscreenPageLimit() {
        return offscreenPageLimit;
    }

    public boolean isSpringAnimationEnabled() {
        return springAnimationEnabled;
    }

    public boolean isSupportLoop() {
        return supportLoop;
    }

    public void setDataId(String dataId) {
        this.dataId = dataId;
    }

    public void setDefaultItem(int defaultItem) {
        this.defaultItem = defaultItem;
    }

    public void setLayoutData(List<MainPagePicCardGroupBean> layoutData) {
        this.layoutData = layoutData;
    }

    public void setOffscreenPageLimit(int offscreenPageLimit) {
        this.offscreenPageLimit = offscreenPageLimit;
    }

    public void setSpringAnimationEnabled(boolean springAnimationEnabled) {
        this.springAnimationEnabled = springAnimationEnabled;
    }

    public void setSupportLoop(boolean supportLoop) {
        this.supportLoop = supportLoop;
    }
}
