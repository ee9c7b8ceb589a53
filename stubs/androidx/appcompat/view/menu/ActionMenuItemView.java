// Stand-in for androidx ActionMenuItemView: a small working replacement (a text view showing one menu item).
package androidx.appcompat.view.menu;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class ActionMenuItemView extends AppCompatTextView {
    private MenuItemImpl mItemData;

    public ActionMenuItemView(Context context) {
        this(context, null);
    }

    public ActionMenuItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void initialize(MenuItemImpl itemData, int menuType) {
        mItemData = itemData;
        setText(itemData.getTitle());
        setVisibility(itemData.isVisible() ? VISIBLE : GONE);
        setEnabled(itemData.isEnabled());
    }

    public MenuItemImpl getItemData() {
        return mItemData;
    }
}
