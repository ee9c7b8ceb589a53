/*
 * Binds a menu row from a Dimensions model. The model's height is used as the string resource for
 * both the content description and the title, its width as the icon's image resource, and isReady
 * controls the red dot. Each child view is looked up once and held as an Optional, so a row layout
 * without one of these views simply skips that part of binding.
 */
package unnamed;

import androidx.annotation.NonNull;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.magazine.R;

import java.util.Optional;

public final class MenuItemViewHolder extends RecyclerView.ViewHolder {
    private final Optional<AppCompatImageView> icon;
    private final Optional<TextView> title;
    private final Optional<View> divider;
    private final Optional<View> redDot;

    public MenuItemViewHolder(@NonNull View itemView) {
        super(itemView);

        icon = Optional.ofNullable((AppCompatImageView) itemView.findViewById(R.id.menu_item_icon));
        title = Optional.ofNullable((TextView) itemView.findViewById(R.id.menu_item_title));
        divider = Optional.ofNullable(itemView.findViewById(R.id.menu_item_divider));
        redDot = Optional.ofNullable((View) itemView.findViewById(R.id.menu_item_reddot));
    }

    private static void bindIcon(Dimensions model, AppCompatImageView view) {
        view.setImageResource(model.getWidth());
    }

    private static void bindTitle(CharSequence description, TextView view) {
        view.setText(description);
    }

    private static void bindRedDot(Dimensions model, View view) {
        // A ready model shows the dot; otherwise the dot is GONE and takes no space.
        view.setVisibility(model.isReady() ? View.VISIBLE : View.GONE);
    }

    private static void bindDivider(boolean visible, View view) {
        view.setVisibility(visible ? View.INVISIBLE : View.VISIBLE);
    }

    public void bind(@NonNull Dimensions model) {
        // When the string resource is not found, getText returns the empty default instead of
        // throwing.
        CharSequence contentDescription = itemView.getResources()
            .getText(model.getHeight(), "");
        itemView.setContentDescription(contentDescription);

        icon.ifPresent(view -> bindIcon(model, view));
        title.ifPresent(view -> bindTitle(contentDescription, view));
        redDot.ifPresent(view -> bindRedDot(model, view));
    }

    public void setDividerVisible(boolean visible) {
        divider.ifPresent(view -> bindDivider(visible, view));
    }
}
