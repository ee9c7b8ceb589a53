package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.google.android.material.tabs.TabLayout;
import com.huawei.flexiblelayout.data.LayoutNode;
import com.huawei.page.tabitem.TabItemContainer;

import java.util.ArrayList;
import java.util.List;

/**
 * A sub tab strip: the tab buttons side by side in a horizontally scrolling tab layout. A click
 * selects a button; the selected button is marked selected and scrolled into view. The tab layout
 * sits in a root view of its own, which takes the button views until they become tabs.
 */
public class SubTabContainer implements TabItemContainer {
    private final LinearLayout root;
    private final TabLayout tabLayout;
    private final LinearLayout strip;
    private final List<View> tabs = new ArrayList<>();
    private TabItemListener listener;
    private int selected = -1;

    public SubTabContainer(@NonNull TabLayout tabLayout) {
        this.tabLayout = tabLayout;
        this.strip = (LinearLayout) tabLayout.getChildAt(0);
        this.root = new LinearLayout(tabLayout.getContext());
        this.root.setOrientation(LinearLayout.VERTICAL);
        this.root.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        this.root.addView(tabLayout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    @Override
    public void setListener(@NonNull TabItemListener listener) {
        this.listener = listener;
    }

    @Override
    public void addTabButton(@NonNull FlexCard<LayoutNode> button, final int position) {
        View view = button.getRootView();
        if (view == null) {
            return;
        }
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        view.setOnClickListener(v -> onClick(position));
        while (tabs.size() <= position) {
            tabs.add(null);
        }
        tabs.set(position, view);
        strip.addView(view);
    }

    private void onClick(int position) {
        int previous = selected;
        if (previous == position) {
            if (listener != null) {
                listener.onTabReselected(position);
            }
            return;
        }
        markSelected(position);
        if (listener != null) {
            listener.onTabSelected(position);
            if (previous >= 0) {
                listener.onTabUnselected(previous);
            }
        }
    }

    private void markSelected(int position) {
        selected = position;
        for (int i = 0; i < tabs.size(); i++) {
            View tab = tabs.get(i);
            if (tab != null) {
                tab.setSelected(i == position);
            }
        }
        View tab = position >= 0 && position < tabs.size() ? tabs.get(position) : null;
        if (tab != null) {
            tabLayout.smoothScrollTo(Math.max(0, tab.getLeft() - (tabLayout.getWidth() - tab.getWidth()) / 2), 0);
        }
    }

    @Override
    public void clearTabs() {
        strip.removeAllViews();
        tabs.clear();
        selected = -1;
    }

    /**
     * Scrolls the strip along with the content, between the tab at the position and the next.
     */
    @Override
    public void onItemScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (position < 0 || position >= tabs.size() || tabs.get(position) == null) {
            return;
        }
        View tab = tabs.get(position);
        View next = position + 1 < tabs.size() ? tabs.get(position + 1) : null;
        int left = tab.getLeft();
        if (next != null) {
            left += (int) ((next.getLeft() - tab.getLeft()) * positionOffset);
        }
        tabLayout.scrollTo(Math.max(0, left - (tabLayout.getWidth() - tab.getWidth()) / 2), 0);
    }

    @Override
    public void onItemSelected(int position) {
        if (position != selected) {
            markSelected(position);
        }
    }

    /**
     * Selects the tab as a click would, telling the listener.
     */
    @Override
    public void selectItem(int position) {
        if (position >= 0 && position < tabs.size()) {
            onClick(position);
        }
    }

    @NonNull
    @Override
    public ViewGroup getView() {
        return root;
    }
}
