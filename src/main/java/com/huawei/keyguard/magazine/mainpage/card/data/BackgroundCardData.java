/*
 * Holds the fields of one main-page background card, each tagged with a FieldLabel key, and hands
 * them out through the getters of LoadDrawableRunnable.LoadBean. The class has no setters, so its
 * getters only read what the fields already hold.
 */
package com.huawei.keyguard.magazine.mainpage.card.data;

import com.huawei.flexiblelayout.data.LayoutNode;

import unnamed.FieldLabel;
import unnamed.LoadDrawableRunnable;

/**
 * 首页背景卡片的数据
 *
 */
public class BackgroundCardData extends LayoutNode implements LoadDrawableRunnable.LoadBean {
    @FieldLabel("isSupperWallpaper")
    private boolean isSupperWallpaper; //是否为互动壁纸

    @FieldLabel("picPath")
    private String picPath;           //图片路径

    @FieldLabel("isCustom")
    private boolean isCustom; //是否自定义背景

    @FieldLabel("cacheIndex")
    private int cacheIndex;

    @FieldLabel("picStatus")
    private int picStatus;

    @FieldLabel("keyIndexId")
    private int keyIndexId;

    public BackgroundCardData(String id) {
        super(id);
    }

    /**
     * Reports the interactive-wallpaper flag; this class keeps no separate expanded state.
     */
    @Override
    public boolean isExpanded() {
        return isSupperWallpaper;
    }

    @Override
    public String getFilePath() {
        return picPath;
    }

    @Override
    public boolean isCustom() {
        return isCustom;
    }

    @Override
    public int getCacheIndex() {
        return cacheIndex;
    }

    /**
     * The source type is the picStatus value, returned unchanged.
     */
    @Override
    public int getSourceType() {
        return picStatus;
    }

    @Override
    public int getKeyIndex() {
        return keyIndexId;
    }
}
