package com.huawei.quickcard;

import android.view.ViewGroup;

/**
 * The root of a shown card.
 */
public interface QuickCardRoot {
    /**
     * The view group that holds the card's views, or null before the card is shown.
     */
    ViewGroup getRootViewGroup();
}
