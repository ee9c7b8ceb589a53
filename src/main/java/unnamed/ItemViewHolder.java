package unnamed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Holds the view of one item of a data source and the layout state that made it.
 */
public class ItemViewHolder extends RecyclerView.ViewHolder {
    private final LayoutState layoutState;

    public ItemViewHolder(View itemView, LayoutState layoutState) {
        super(itemView);
        this.layoutState = layoutState;
    }

    public LayoutState getLayoutState() {
        return layoutState;
    }
}
