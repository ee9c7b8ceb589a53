package unnamed;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Adapter whose rows are {@link MediaViewHolder}s.
 */
public abstract class RecyclerBaseAdapter extends RecyclerView.Adapter<MediaViewHolder> {
}
