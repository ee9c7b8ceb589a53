/*
 * RecyclerView adapter that shows a nullable list of Dimensions as menu rows and forwards row
 * clicks to an optional listener. The list and the listener are kept as Optionals, so assigning
 * null gives zero rows or no click handling. The listener is attached only when a holder is
 * created. Call setClickListener before rows are inflated, because existing holders keep whatever
 * listener they captured. On a click, the position and item are looked up from the current state
 * at that moment.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.huawei.magazine.R;

import java.util.List;
import java.util.Optional;

public final class MenuAdapter extends RecyclerView.Adapter<MenuItemViewHolder> {
    private Optional<List<Dimensions>> menuItems = Optional.empty();

    private Optional<MenuItemClickListener> clickListener = Optional.empty();

    @Override
    public int getItemCount() {
        return this.menuItems.map(List::size).orElse(0);
    }

    @Override
    public void onBindViewHolder(
            @NonNull MenuItemViewHolder viewHolder, int position) {
        this.menuItems.map(items -> getMenuItem(position, items))
                .ifPresent(item -> bindItem(viewHolder, position, item));
    }

    @NonNull
    @Override
    public MenuItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View inflatedView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_menu_item, parent, false);
        MenuItemViewHolder holder = new MenuItemViewHolder(inflatedView);
        // The lambda captures this specific listener, so replacing the listener later does not
        // affect views that are already inflated.
        this.clickListener.ifPresent(listener -> attachClickListener(inflatedView, holder, listener));
        return holder;
    }

    public void setClickListener(@Nullable MenuItemClickListener listener) {
        this.clickListener = Optional.ofNullable(listener);
    }

    @SuppressLint("NotifyDataSetChanged")
    public void setMenuItems(@Nullable List<Dimensions> menuItems) {
        this.menuItems = Optional.ofNullable(menuItems);
        this.notifyDataSetChanged();
    }

    private void attachClickListener(View itemView, MenuItemViewHolder viewHolder, MenuItemClickListener listener) {
        itemView.setOnClickListener(view -> onItemClicked(viewHolder, listener, itemView, view));
    }

    private void bindItem(MenuItemViewHolder viewHolder, int position, Dimensions item) {
        viewHolder.bind(item);
        // The divider flag is true only for the final row, judged against the item count at bind
        // time.
        viewHolder.setDividerVisible(position == getItemCount() - 1);
    }

    private static void dispatchClick(MenuItemClickListener listener, View view, int position, Dimensions item) {
        listener.onItemClick(view, position, item);
    }

    private static Dimensions getMenuItem(int position, List<Dimensions> items) {
        return items.get(position);
    }

    private static Dimensions getMenuItemAt(int position, List<Dimensions> items) {
        return items.get(position);
    }

    private void onItemClicked(MenuItemViewHolder viewHolder, MenuItemClickListener listener, View view, View boundView) {
        // The position is read at click time rather than captured at bind, so it stays right after
        // inserts or removals. NO_POSITION means the holder has no current adapter position, and
        // the click is dropped.
        int position = viewHolder.getBindingAdapterPosition();
        if (position == RecyclerView.NO_POSITION) return;
        this.menuItems.map(m -> getMenuItemAt(position, m))
                .ifPresent(item -> dispatchClick(listener, view, position, item));
    }
}
