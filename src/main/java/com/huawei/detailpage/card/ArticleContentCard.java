/*
 * Displays a block of article text. createView inflates the layout and keeps its TextView, and
 * bindData copies the data's text into it on every bind. No listeners are registered.
 */
package com.huawei.detailpage.card;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.huawei.detailpage.R;
import com.huawei.detailpage.data.ArticleContentCardData;
import com.huawei.flexiblelayout.FlexibleLayoutContext;
import com.huawei.flexiblelayout.data.LayoutNode;

import unnamed.CardType;
import unnamed.FlexibleCard;

/**
 * 文章文本卡片
 */
@CardType(type = "com.huawei.magazine.detail.page.content.text")
public class ArticleContentCard extends FlexibleCard<ArticleContentCardData> {

    private TextView textView;

    @Override
    protected View createView(FlexibleLayoutContext flexibleLayoutContext, ViewGroup viewGroup) {
        View articleContentCard = LayoutInflater.from(viewGroup.getContext())
            .inflate(R.layout.layout_artical_card, viewGroup, false);
        textView = articleContentCard.findViewById(R.id.textview);
        return articleContentCard;
    }

    @Override
    protected void onBindListeners(FlexibleLayoutContext flexibleLayoutContext) {

    }

    @Override
    protected void bindData(FlexibleLayoutContext flexibleLayoutContext, LayoutNode layoutNode,
        ArticleContentCardData articleContentCardData) {
        // The text is set unconditionally. A null value therefore leaves the view empty instead of
        // keeping a previous article's text.
        textView.setText(articleContentCardData.text);
    }
}
