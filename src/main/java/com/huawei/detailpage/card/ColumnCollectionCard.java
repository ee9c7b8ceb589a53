/*
 * Renders one column entry as a titled picture tile, with an arrow shown only on the last entry.
 * createView inflates the layout and caches its child views. bindData decodes the JSON
 * pictureInfo, shows its title, sizes the tile for the screen and starts an asynchronous image
 * load. bindEvents wires throttled clicks: the arrow opens the column page, and the tile opens the
 * detail page and reports the picture. createView must run before bindData and bindEvents, because
 * both use the cached views.
 */
package com.huawei.detailpage.card;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.detailpage.R;
import com.huawei.detailpage.data.ColumnCardData;
import com.huawei.detailpage.data.WaterfallFlowCardData;
import com.huawei.flexiblelayout.FlexibleLayoutContext;
import com.huawei.flexiblelayout.data.DataGroup;

import unnamed.AdUtils;
import unnamed.BigPictureReporter;
import unnamed.BaseCard;
import unnamed.CardType;
import unnamed.ClickThrottler;
import unnamed.ColumnPageManager;
import unnamed.DeviceUtils;
import unnamed.DefaultImageManager;
import unnamed.ImageRequestOptions;
import unnamed.JsonMapper;
import unnamed.LogHub;
import unnamed.Task;

@CardType(type = "ColumnCollectionCard")
public class ColumnCollectionCard extends BaseCard<ColumnCardData> {
    /**
     * 页面两侧间距
     */
    public static final int HORIZONTAL_MARGIN_DP = 32;

    /**
     * 卡片两侧间距
     */
    public static final int PADDING_DP = 16;

    /**
     * 图片间距
     */
    public static final int GAP_DP = 8;

    /**
     * Column count passed to AdUtils.getColumnWidth when sizing tiles on a landscape tablet or an
     * expanded foldable.
     */
    public static final int COLUMN_COUNT = 6;

    private static final String TOPIC_CARD_TAG = "ColumnTopicCard";

    private ColumnCardData cardData;

    /**
     * Most recent load task. A completion listener applies a result only while its own task is
     * still this one, so a load started for an earlier binding of a reused view cannot overwrite
     * the current picture.
     */
    private Task<Drawable> pendingLoad;

    private View rootView;

    private LinearLayout arrowLayout;

    private RelativeLayout imageItem;

    private ImageView columnImage;

    private TextView nameText;

    /**
     * flContext is the one captured in bindEvents; the view argument is not used.
     */
    private static void onArrowClick(FlexibleLayoutContext flContext, View view) {
        ColumnPageManager.getInstance(flContext.getActivity()).openColumnPage(flContext.getActivity());
    }

    /**
     * Opens the detail page for the currently bound data, if it has picture info, and reports the
     * picture shown in it.
     */
    private void onImageClick(FlexibleLayoutContext flContext, View view) {
        if (cardData == null) {
            return;
        }
        ColumnPageManager.getInstance(flContext.getActivity()).openDetailPage(flContext.getActivity(), cardData);
        BigPictureReporter.reportK051Event(ColumnPageManager.getInstance(flContext.getActivity()).buildPictureInfo(cardData));
    }

    /**
     * On success, shows the bitmap, falling back to the background color when the drawable or its
     * bitmap is null. On failure nothing changes, so the placeholder set by bindData stays.
     */
    private void onPictureLoaded(Task<Drawable> result) {
        if (result.isSuccessful()) {
            BitmapDrawable drawable = (BitmapDrawable) result.getResult();
            if (drawable == null) {
                columnImage.setImageResource(com.huawei.detailpage.R.color.water_fall_background_color);
                return;
            }
            Bitmap bitmap = drawable.getBitmap();
            if (bitmap == null) {
                columnImage.setImageResource(com.huawei.detailpage.R.color.water_fall_background_color);
                return;
            }
            columnImage.setImageBitmap(bitmap);
        }
    }

    @Override
    protected void bindData(FlexibleLayoutContext flContext, DataGroup itemNode, ColumnCardData cardData) {
        arrowLayout.setVisibility(cardData.isLastOne ? View.VISIBLE : View.GONE);
        // With no picture info the card is reset to an empty name and the placeholder. pendingLoad
        // is cleared so that a load still in flight from an earlier binding cannot set an image
        // afterwards.
        if (TextUtils.isEmpty(cardData.pictureInfo)) {
            LogHub.INSTANCE.e(TOPIC_CARD_TAG, "pictureInfo=null");
            this.cardData = null;
            pendingLoad = null;
            nameText.setText("");
            columnImage.setImageResource(com.huawei.detailpage.R.color.water_fall_background_color);
            return;
        }
        // The image click reads this field; it is cleared when pictureInfo is missing.
        this.cardData = cardData;
        WaterfallFlowCardData pictureInfo = JsonMapper.fromJson(cardData.pictureInfo, WaterfallFlowCardData.class);
        nameText.setText(pictureInfo.title);
        DefaultImageManager imageLoader = new DefaultImageManager();
        ImageRequestOptions option = new ImageRequestOptions();
        option.setUrl(pictureInfo.pictureUrl);
        Task<Drawable> result = imageLoader.load(flContext.getContext(), option);
        // Stored before the listener is added, so the identity check below already matches this
        // task whenever the listener runs.
        pendingLoad = result;
        // The placeholder replaces any image left from a previous binding until the new load
        // completes.
        columnImage.setImageResource(com.huawei.detailpage.R.color.water_fall_background_color);
        resizeImageItem(flContext.getContext());
        result.addOnCompleteListener(drawableTask -> {
            if (pendingLoad == result) {
                onPictureLoaded(drawableTask);
            }
        });
    }

    /**
     * 调整专题中图片条目宽高
     *
     * @param context 上下文
     */
    public void resizeImageItem(Context context) {
        // Width is (screen - 2×32dp - 3×8dp - 16dp) / 3.1, and a divisor just above 3 makes each
        // tile slightly narrower than an exact third. With 1080px at 3px per dp: 1080 - 192 - 72 -
        // 48 = 768, and 768 / 3.1 truncates to 247.
        float dispalyWidth = context.getResources().getDisplayMetrics().widthPixels;
        int imageItemWith = (int) ((dispalyWidth
                - AdUtils.dpToPx(context, HORIZONTAL_MARGIN_DP) * 2
                - AdUtils.dpToPx(context, GAP_DP) * 3
                - AdUtils.dpToPx(context, PADDING_DP)) / 3.1);
        // On a landscape tablet or an expanded foldable, the width comes instead from the
        // six-column width minus the padding and four gaps, divided by 4.1.
        if ((DeviceUtils.isPad() && DeviceUtils.isLandscape()) || DeviceUtils.isFoldableExpanded()) {
            imageItemWith = (int) ((AdUtils.getColumnWidth(context, COLUMN_COUNT)
                    - AdUtils.dpToPx(context, PADDING_DP) - AdUtils.dpToPx(context, GAP_DP) * 4) / 4.1);
        }
        // Dividing by 0.5625 (9/16) gives a portrait 9:16 tile; for example, a width of 247 gives
        // a height of 439.
        int imageItemHeight = (int) (imageItemWith / 0.5625F);
        ViewGroup.LayoutParams rlImageItemParams = imageItem.getLayoutParams();
        rlImageItemParams.width = imageItemWith;
        rlImageItemParams.height = imageItemHeight;
        imageItem.setLayoutParams(rlImageItemParams);
    }

    @Override
    protected View createView(FlexibleLayoutContext flContext, ViewGroup parent) {
        rootView = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.layout_column_collection_card,
                parent,
                false);
        columnImage = rootView.findViewById(R.id.iv_column_img);
        nameText = rootView.findViewById(R.id.tv_column_name);
        arrowLayout = rootView.findViewById(R.id.ll_arrow_right);
        imageItem = rootView.findViewById(R.id.rl_img_item);
        return rootView;
    }

    @Override
    protected void bindEvents(FlexibleLayoutContext flContext) {
        super.bindEvents(flContext);
        // Each listener is wrapped in a ClickThrottler, and flContext captured here is reused by
        // every later click.
        arrowLayout.setOnClickListener(new ClickThrottler(view -> onArrowClick(flContext, view)));
        imageItem.setOnClickListener(new ClickThrottler(view -> onImageClick(flContext, view)));
    }
}
