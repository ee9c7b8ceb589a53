/*
 * Shows the column topic title as underlined text. On each bind, it pushes the topic's code, title
 * and column list into the ColumnPageManager instance for the activity. A throttled tap on the
 * title opens the column page through the same manager.
 */
package com.huawei.detailpage.card;

import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.huawei.detailpage.R;
import com.huawei.detailpage.data.ColumnCardData;
import com.huawei.flexiblelayout.FlexibleLayoutContext;
import com.huawei.flexiblelayout.data.DataGroup;

import unnamed.BaseCard;
import unnamed.CardType;
import unnamed.ClickThrottler;
import unnamed.ColumnPageManager;

/**
 * 专题
 */
@CardType(type = "ColumnTopicCard")
public class ColumnTopicCard extends BaseCard<ColumnCardData> {
    private static final String TOPIC_TAG = "ColumnTopicCard";

    private TextView topicText;

    private static void onTopicClick(FlexibleLayoutContext flContext, View view) {
        ColumnPageManager.getInstance(flContext.getActivity()).openColumnPage(flContext.getActivity());
    }

    @Override
    protected void bindData(FlexibleLayoutContext flContext, DataGroup itemNode, ColumnCardData topicCardData) {
        // Requires non-null topicCardData and flContext, since both are dereferenced without
        // checks.
        topicText.setText(topicCardData.title);

        // Three separate setters run on every bind, so the manager holds the values of the most
        // recently bound topic card.
        ColumnPageManager
                .getInstance(flContext.getActivity())
                .setColumnCode(topicCardData.code);
        ColumnPageManager
                .getInstance(flContext.getActivity())
                .setColumnName(topicCardData.title);
        ColumnPageManager
                .getInstance(flContext.getActivity())
                .setCards(topicCardData.columnList);
    }

    @Override
    protected View createView(FlexibleLayoutContext flContext, ViewGroup parent) {
        View rootView = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.layout_column_collection_topic_card,
                parent,
                false);
        topicText = rootView.findViewById(R.id.tv_column_topic);
        // setFlags replaces all paint flags with underline only, which is why anti-aliasing is
        // switched back on by the next line.
        topicText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        topicText.getPaint().setAntiAlias(true);
        return rootView;
    }

    @Override
    protected void bindEvents(FlexibleLayoutContext flContext) {
        super.bindEvents(flContext);
        topicText.setOnClickListener(new ClickThrottler(view -> onTopicClick(flContext, view)));
    }
}
