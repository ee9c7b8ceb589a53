package com.huawei.flexiblelayout.services.exposure.impl;

import androidx.annotation.NonNull;

import com.huawei.flexiblelayout.FLayout;

/**
 * A card that holds a child layout of its own, whose cards are exposed along with the card.
 */
public interface ChildFLayoutOwner {
    @NonNull
    FLayout getFLayout();

    /**
     * Tells when the child layout has its view. By default the layout is taken as ready at once.
     */
    @NonNull
    default LayoutReadyNotifier getLayoutReadyNotifier() {
        return listener -> listener.onLayoutReady(getFLayout());
    }

    interface LayoutReadyNotifier {
        void addLayoutReadyListener(@NonNull LayoutReadyListener listener);

        interface LayoutReadyListener {
            void onLayoutReady(FLayout layout);
        }
    }
}
