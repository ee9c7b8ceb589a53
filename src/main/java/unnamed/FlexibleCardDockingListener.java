/*
 * Moves detail-page cards whose style marks them as bottom-docked into a separate container and
 * animates them in from the bottom. The layout framework calls onDockingStart, which detaches such
 * a card's view from its parent and adds it to the container. It then calls onDockingChanged,
 * which shows or hides the container and replays the entry animation when the docked view changes.
 * Finally, onDockingEnd either empties the container for a docked card or re-shows the remembered
 * bottomView. The three callbacks share container, bottomView and hasBottomCard. Once
 * hasBottomCard is set, only flvnode nodes can bring bottomView back.
 */
package unnamed;

import androidx.annotation.NonNull;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.OvershootInterpolator;

import com.huawei.detailpage.DetailPageActivity;
import com.huawei.detailpage.data.AdFeedData;
import com.huawei.detailpage.data.AppInfoData;
import com.huawei.flexiblelayout.data.FLDNodeData;

/**
 * 详情页吸底卡片处理
 */
public class FlexibleCardDockingListener implements FlexNodeListener {
    public static final String TAG = "IFLDNodeListener";

    /**
     * Length in milliseconds of the combined margin and alpha animation.
     */
    public static final int ANIMATION_DURATION = 600;

    /**
     * Final bottom margin in dp, converted to pixels by AdUtils.dpToPx before animating.
     */
    public static final int BOTTOM_MARGIN_DP = 16;

    /**
     * Starting bottom margin, used as a raw pixel value with no dp conversion.
     */
    public static final int START_MARGIN = -100;

    public static final String FLV_NODE_TYPE = "flvnode";

    public static final String BOTTOM_STYLE_VALUE = "1";

    /**
     * Receives the docked card views; its visibility is the on/off switch for the bottom card.
     */
    private ViewGroup container;

    /**
     * Last view shown in the container; onDockingEnd re-shows it after another card's docking
     * ends.
     */
    private View bottomView;

    /**
     * Set when any flvnode node is seen and never cleared here; afterwards only flvnode nodes may
     * restore bottomView.
     */
    private boolean hasBottomCard;

    public FlexibleCardDockingListener(ViewGroup container) {
        this.container = container;
    }

    @Override
    public void onDockingChanged(@NonNull com.huawei.flexiblelayout.FlexibleLayoutContext layoutContext, @NonNull FLDNodeData nodeData,
        @NonNull com.huawei.flexiblelayout.data.LayoutNode flNode, @NonNull FlexNodeContext flNodeContext, int distance) {
        LogHub.INSTANCE.d(TAG, "onDockingChanged distance: " + distance + " type: " + flNode.getType());
        if (isBottomCardOpen(flNode)) {
            View view = flNodeContext.getView();
            // Replays the animation only when a different view arrives or the container was
            // hidden, not on every distance update.
            if (view != bottomView || container.getVisibility() != View.VISIBLE) {
                bottomView = view;
                container.setVisibility(View.VISIBLE);
                showBottomView(layoutContext.getContext(), bottomView);
            }
        } else {
            // Any node that is not a bottom card hides the container, including unrelated cards.
            container.setVisibility(View.GONE);
        }

        if (flNode.getType().equals(FLV_NODE_TYPE)) {
            hasBottomCard = true;
        }
    }

    @Override
    public void onDockingEnd(@NonNull com.huawei.flexiblelayout.FlexibleLayoutContext layoutContext, @NonNull FLDNodeData nodeData,
        @NonNull com.huawei.flexiblelayout.data.LayoutNode flNode, @NonNull FlexNodeContext flNodeContext) {
        LogHub.INSTANCE.d(TAG, "onDockingEnd:" + flNode.getType());
        // Unlike onDockingChanged, both start and end act only inside DetailPageActivity.
        if (layoutContext.getActivity() instanceof DetailPageActivity) {
            // When the bottom card itself stops docking, the container is hidden and emptied and
            // docking is switched off for that node.
            if (isBottomCardOpen(flNode)) {
                container.setVisibility(View.GONE);
                container.removeAllViews();
                flNodeContext.setDockingEnabled(false);
            } else if (bottomView != null) {
                LogHub.INSTANCE.d(TAG, "isHasBottomCard: " + hasBottomCard);
                // Once an flvnode has been seen, ending a non-flvnode node leaves the container as
                // it is.
                if (hasBottomCard) {
                    if (!flNode.getType().equals(FLV_NODE_TYPE)) {
                        LogHub.INSTANCE.d(TAG, "flCardData not is flvnode");
                        return;
                    }

                    LogHub.INSTANCE.d(TAG, "flCardData is flvnode");
                }

                container.setVisibility(View.VISIBLE);
                showBottomView(layoutContext.getContext(), bottomView);
                flNodeContext.setDockingEnabled(true);
            }
        }
    }

    @Override
    public void onDockingStart(@NonNull com.huawei.flexiblelayout.FlexibleLayoutContext layoutContext, @NonNull FLDNodeData nodeData,
        @NonNull com.huawei.flexiblelayout.data.LayoutNode flNode, @NonNull FlexNodeContext flNodeContext) {
        LogHub.INSTANCE.d(TAG, "onDockingStart:" + flNode.getType());
        if (layoutContext.getActivity() instanceof DetailPageActivity) {
            if (flNode.getType().equals(FLV_NODE_TYPE)) {
                hasBottomCard = true;
            }

            if (isBottomCardOpen(flNode)) {
                moveViewToContainer(flNodeContext);
            }
        }
    }

    /**
     * Animates the margin from -100 px to the converted 16 dp and the alpha from 0 to 1. For
     * example, if dpToPx returns 48, the margin runs from -100 to 48. A null view is ignored.
     */
    public void showBottomView(Context context, View bottomView) {
        if (bottomView != null) {
            int bottom = AdUtils.dpToPx(context, BOTTOM_MARGIN_DP);
            animateBottomMargin(bottomView, START_MARGIN, bottom, 0f, 1f);
            LogHub.INSTANCE.d(TAG, " bottom: " + bottom);
        }
    }

    /**
     * Returns silently when the view has no layout params; params that are not MarginLayoutParams
     * make the cast throw. A fade-out (to1 of 0) decelerates, while any other target overshoots
     * and settles back; showBottomView always passes 1.
     */
    private void animateBottomMargin(View bottomView, int from, int to, float from1, float to1) {
        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) bottomView.getLayoutParams();
        if (marginLayoutParams == null) {
            return;
        }

        ValueAnimator valueAnimator = ValueAnimator.ofInt(from, to);
        if (to1 == 0f) {
            valueAnimator.setInterpolator(new DecelerateInterpolator(2.5f));
        } else {
            valueAnimator.setInterpolator(new OvershootInterpolator(2.5f));
        }

        valueAnimator.addUpdateListener(
            animation -> applyAnimatedMargin(marginLayoutParams, bottomView, animation));

        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(bottomView, "alpha", from1, to1);
        AnimatorSet animatorSet = new AnimatorSet();
        // Margin and alpha run together over the same duration.
        animatorSet.play(objectAnimator).with(valueAnimator);
        animatorSet.setDuration(ANIMATION_DURATION);
        animatorSet.start();
    }

    /**
     * Mutates the shared params object and sets it again so the view lays out with the new margin
     * on each frame.
     */
    private static void applyAnimatedMargin(ViewGroup.MarginLayoutParams layoutParams, View container,
        ValueAnimator animation) {
        layoutParams.bottomMargin = (int) animation.getAnimatedValue();
        container.setLayoutParams(layoutParams);
    }

    private void moveViewToContainer(@NonNull FlexNodeContext flNodeContext) {
        View view = flNodeContext.getView();
        if (view != null) {
            // The view is removed from its old parent first, because Android rejects adding a
            // child that already has a parent.
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null) {
                parent.removeView(view);
            }

            // The container holds at most one card; a null view leaves docking unchanged.
            container.removeAllViews();
            container.addView(view);
            flNodeContext.setDockingEnabled(true);
        }
    }

    /**
     * Both the type string and the data class must match. A null styleValue or style gives false,
     * and TextUtils.equals treats a null isBottom as unequal. For example, isBottom "1" gives
     * true, while "0" or null gives false. Other node types are always false.
     */
    private boolean isBottomCardOpen(com.huawei.flexiblelayout.data.LayoutNode node) {
        boolean isBottomOpen = false;
        if (node.getType().equals("AdFeedCard")
            && node instanceof AdFeedData) {
            AdFeedData adFeedData = (AdFeedData) node;
            isBottomOpen = adFeedData.styleValue != null && adFeedData.styleValue.style != null
                && TextUtils.equals(BOTTOM_STYLE_VALUE, adFeedData.styleValue.style.isBottom);
            LogHub.INSTANCE.d(TAG, "is AdFeedCard and isBottom: "
                + (adFeedData.styleValue != null && adFeedData.styleValue.style != null
                    ? adFeedData.styleValue.style.isBottom : null));
        } else if (node.getType().equals("AppInfoCard")
            && node instanceof AppInfoData) {
            AppInfoData appInfoData = (AppInfoData) node;
            isBottomOpen = appInfoData.styleValue != null && appInfoData.styleValue.style != null
                && TextUtils.equals(BOTTOM_STYLE_VALUE, appInfoData.styleValue.style.isBottom);
            LogHub.INSTANCE.d(TAG, "is AppInfoCard and isBottom: "
                + (appInfoData.styleValue != null && appInfoData.styleValue.style != null
                    ? appInfoData.styleValue.style.isBottom : null));
        }

        LogHub.INSTANCE.d(TAG, "is open: " + isBottomOpen);
        return isBottomOpen;
    }
}
