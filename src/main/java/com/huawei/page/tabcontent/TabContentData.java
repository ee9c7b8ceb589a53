/*
 * Node data for a tab content card. It is filled from labeled fields, and unset values default to
 * horizontal orientation, item 0, an offscreen limit of 1 and false flags. The card can override
 * its interaction type.
 */
package com.huawei.page.tabcontent;

import com.huawei.flexiblelayout.data.ChildDataSourceNodeData;

import unnamed.FieldLabel;

public class TabContentData extends ChildDataSourceNodeData {
    @FieldLabel("orientation")
    private String mOrientation = Orientation.HORIZONTAL;

    @FieldLabel("defaultItem")
    private int mDefaultItem;

    @FieldLabel("offscreenPageLimit")
    private int mOffscreenPageLimit = 1;

    @FieldLabel("smoothScroll")
    private boolean mSmoothScroll;

    @FieldLabel("interactionType")
    private String mInteractionType;

    @FieldLabel("springAnimationEnabled")
    private boolean mSpringAnimationEnabled;

    @FieldLabel("supportLoop")
    private boolean mSupportLoop;

    /**
     * constructed by ID.
     *
     * @param id node Id
     */
    public TabContentData(String id) {
        super(id);
    }

    public int getDefaultItem() {
        return mDefaultItem;
    }

    public String getInteractionType() {
        return mInteractionType;
    }

    public int getOffscreenPageLimit() {
        return mOffscreenPageLimit;
    }

    public String getOrientation() {
        return mOrientation;
    }

    @Override
    public String getReuseIdentifier() {
        // Appends the orientation, so a base id "x" becomes "x@orientation=vertical". Nodes with
        // different orientations never share a reused view.
        return super.getReuseIdentifier() + "@orientation=" + mOrientation;
    }

    public boolean isSmoothScroll() {
        return mSmoothScroll;
    }

    public boolean isSpringAnimationEnabled() {
        return mSpringAnimationEnabled;
    }

    public boolean isSupportLoop() {
        return mSupportLoop;
    }

    @Override
    protected boolean onVisibleGet(boolean visibility) {
        // Visibility is passed through unchanged.
        return visibility;
    }

    public void setInteractionType(String interactionType) {
        this.mInteractionType = interactionType;
    }

    public void setOrientation(String orientation) {
        this.mOrientation = orientation;
    }

    /**
     * A package-private wrapper that lets TabContentCard run the superclass's
     * toDataSourceInternal.
     */
    void toDataSource() {
        toDataSourceInternal();
    }

    /**
     * The two orientation values. mOrientation defaults to HORIZONTAL, but setOrientation accepts
     * any string.
     */
    public interface Orientation {
        String VERTICAL = "vertical";
        String HORIZONTAL = "horizontal";
    }
}
