/*
 * Shows an article's author name. createView keeps the name TextView, and bindData either fills it
 * with the author text or hides it when the author is null or empty.
 */
package com.huawei.detailpage.card;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.huawei.detailpage.R;
import com.huawei.detailpage.data.AuthorCardData;
import com.huawei.flexiblelayout.FlexibleLayoutContext;
import com.huawei.flexiblelayout.data.LayoutNode;

import unnamed.CardType;
import unnamed.FlexibleCard;

/**
 * 作者Combo卡片
 */
@CardType(type = "com.huawei.magazine.detail.page.author")
public class AuthorComboCard extends FlexibleCard<AuthorCardData> {

    private TextView nameView;

    @Override
    protected View createView(FlexibleLayoutContext flexibleLayoutContext, ViewGroup viewGroup) {
        View contentCardView = LayoutInflater.from(viewGroup.getContext())
            .inflate(R.layout.layout_como_card, viewGroup, false);
        nameView = contentCardView.findViewById(R.id.tv_user_name);
        return contentCardView;
    }

    @Override
    protected void onBindListeners(FlexibleLayoutContext flexibleLayoutContext) {

    }

    @Override
    protected void bindData(FlexibleLayoutContext flexibleLayoutContext, LayoutNode layoutNode,
        AuthorCardData authorCardData) {
        // Visibility is set in both branches. A recycled view that was hidden for one article
        // without an author becomes visible again for the next article that has one.
        if (TextUtils.isEmpty(authorCardData.author)) {
            nameView.setVisibility(View.GONE);
        } else {
            nameView.setText(authorCardData.author);
            nameView.setVisibility(View.VISIBLE);
        }
    }

}
