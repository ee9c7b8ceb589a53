package com.huawei.flexiblelayout.card.props;

import android.content.Context;

/**
 * Works out card sizes and counts for the screen the engine runs on.
 */
public class CardSpecHelper {
    private final Context context;

    public CardSpecHelper(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }
}
