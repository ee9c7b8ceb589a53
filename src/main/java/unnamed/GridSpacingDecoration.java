/*
 * Sizes "WaterfallFlowCard" items in a StaggeredGridLayoutManager by rewriting layout params
 * rather than filling outRect. Each card gets an equal share of the width, and its FrameLayout
 * holder is widened to include the card's margins. Other layout managers fall through to the
 * default offsets. Items not tagged "WaterfallFlowCard" get nothing.
 */
package unnamed;

import androidx.annotation.NonNull;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

public class GridSpacingDecoration extends RecyclerView.ItemDecoration {

    private RecyclerView recyclerView;
    private int leftSpacing;
    private int rightSpacing;
    private int innerSpacing;
    private int edgeSpacing;
    /**
     * The cached list width; it is read on the first call that sees 0, so it is taken again until
     * the list has been laid out.
     */
    private int parentWidth;


    public GridSpacingDecoration() {
    }

    public GridSpacingDecoration(RecyclerView rv, int mLeftSpacing, int mRightSpacing, int mInnerSpacing) {
        recyclerView = rv;
        leftSpacing = mLeftSpacing;
        rightSpacing = mRightSpacing;
        innerSpacing = mInnerSpacing;
        edgeSpacing = CommerceDeviceUtils.dpToPx(rv.getContext(), 8.0F);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        if (parentWidth == 0) {
            parentWidth = recyclerView.getWidth();
        }
        String tag = (String) view.getTag();

        //瀑布流样式
        if (parent.getLayoutManager() instanceof StaggeredGridLayoutManager) {
            StaggeredGridLayoutManager layoutManager = (StaggeredGridLayoutManager) parent.getLayoutManager();
            int columnCount = layoutManager.getSpanCount();
            if (tag == null || !tag.equals("WaterfallFlowCard")) {
                return;
            }
            ViewGroup.LayoutParams mLayoutParams = view.getLayoutParams();
            // The item must be a FrameLayout whose first child uses MarginLayoutParams, or these
            // casts throw.
            StaggeredGridLayoutManager.LayoutParams layoutParams = (StaggeredGridLayoutManager.LayoutParams) mLayoutParams;
            int spanIndex = layoutParams.getSpanIndex();
            FrameLayout containerView = (FrameLayout) view;
            View mCardView = containerView.getChildAt(0);
            ViewGroup.MarginLayoutParams mCardLayoutParams = (ViewGroup.MarginLayoutParams) mCardView.getLayoutParams();
            //需要平分的总宽减去左右间距再减去中间间距后分成columnCount份
            int treasuryWidth = (parentWidth - leftSpacing - rightSpacing - innerSpacing * (columnCount - 1)) / columnCount;
            mCardLayoutParams.width = treasuryWidth;
            //左边边距
            if (spanIndex == 0) {
                ViewGroup.LayoutParams mCardFrameParams = layoutParams;
                // In the example, the first column's holder is 520+16 = 536 wide and the last
                // column's is 520+8+16 = 544, which adds up to 1080.
                mCardFrameParams.width = treasuryWidth + leftSpacing;
                mCardLayoutParams.leftMargin = leftSpacing;
            }
            //右边边距
            else if (spanIndex == columnCount - 1) {
                ViewGroup.LayoutParams mCardFrameParams = layoutParams;
                mCardFrameParams.width = treasuryWidth + innerSpacing + rightSpacing;
                mCardLayoutParams.leftMargin = innerSpacing;
                mCardLayoutParams.rightMargin = rightSpacing;
            } else {
                ViewGroup.LayoutParams mCardFrameParams = layoutParams;
                mCardFrameParams.width = treasuryWidth + innerSpacing;
                mCardLayoutParams.leftMargin = innerSpacing;
            }
        } else {
            super.getItemOffsets(outRect, view, parent, state);
        }
    }
}
