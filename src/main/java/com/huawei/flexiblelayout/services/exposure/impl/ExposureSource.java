package com.huawei.flexiblelayout.services.exposure.impl;

import unnamed.ListScroller;

/**
 * A card with a child layout of its own that scrolls: its cards are exposed while it scrolls
 * them into view.
 */
public interface ExposureSource extends ChildFLayoutOwner {
    ListScroller getScroller();
}
