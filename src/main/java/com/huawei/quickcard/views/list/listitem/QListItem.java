package com.huawei.quickcard.views.list.listitem;

import android.content.Context;

import com.huawei.quickcard.views.div.Div;

import androidx.annotation.NonNull;

/**
 * {@link com.huawei.quickcard.views.list.QList} list item, div implements.
 */
public class QListItem extends Div {

    /**
     * Create the list item view.
     *
     * @param context a {@link Context}.
     * @return {@link QListItemView}
     */
    @Override
    protected QListItemView createViewImpl(Context context) {
        // Each list item renders through its own QListItemView layout.
        return new QListItemView(context);
    }

    /**
     * Get tag name of list item.
     *
     * @return {@link String} tag name.
     */
    @NonNull
    @Override
    public String getName() {
        // Tag name this component is registered under. It differs from the view class name.
        return "list-item";
    }
}
