/*
 * Popup menu backed by a PopupWindow whose content is inflated from a layout holding a
 * BlurCornerView background and a RecyclerView list. The constructor configures the blur and
 * installs a MenuAdapter. setMenuItems and setOnItemClickListener later reach that adapter through
 * the RecyclerView, but only while the weak context is alive and the adapter is still a
 * MenuAdapter. show displays the window only when it is not already showing, then makes it
 * focusable. dismiss and the dismiss listener act on the same window.
 */
package com.huawei.keyguard.view.popview;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.keyguard.view.blur.BlurCornerView;
import com.huawei.magazine.R;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Optional;

import unnamed.Dismissible;
import unnamed.ScreenUtils;
import unnamed.Logger;
import unnamed.MenuAdapter;
import unnamed.MenuItemClickListener;
import unnamed.Dimensions;
import androidx.annotation.NonNull;
import unnamed.PopView;
import unnamed.ViewUtils;

/**
 * 基于 RecyclerView 实现的弹窗菜单，实现 PopView 接口，提供显示，隐藏，布局等功能。
 */
public final class PopRecyclerView implements PopView {

    private static final String TAG = "PopRecyclerView";

    private static final int DEFAULT_CORNER_RADIUS_DP = 16;

    /**
     * Passed to BlurCornerView.setSaturation; with ColorMatrix, a value above 1 strengthens
     * colors.
     */
    private static final float BLUR_SATURATION = 2.4f;

    /**
     * Over BlurView's limit after down-sampling. With the default factor 2 it becomes a down-scale
     * of 4.36 and a radius of 25.
     */
    private static final int BLUR_RADIUS = 109;

    private final WeakReference<Context> contextRef;

    /**
     * Always present after construction; Optional only wraps it.
     */
    private final Optional<PopupWindow> popupWindow;

    /**
     * Empty when the layout lacks the list view. In that case the item and click setters do
     * nothing.
     */
    private final Optional<RecyclerView> recyclerView;

    private Optional<Dismissible> dismissListener = Optional.empty();

    public PopRecyclerView(@NonNull Context context) {
        this.contextRef = new WeakReference<>(context);
        // Inflated without a parent, and the window wraps its content in both directions.
        View rootView = LayoutInflater.from(context).inflate(R.layout.layout_popmenu_recycler, null);
        PopupWindow popupWindow = new PopupWindow(rootView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setContentView(rootView);
        BlurCornerView blurCoverView = (BlurCornerView) rootView.findViewById(R.id.pop_menu_blur_background);
        if (blurCoverView != null) {
            int cornerRadius;
            try {
                cornerRadius = context.getResources().getDimensionPixelSize(R.dimen.pop_menu_corner_radius);
            } catch (Resources.NotFoundException e) {
                Logger.warn(TAG, "Resource not found, use default height!");
                // A missing dimension falls back to 16dp converted to pixels.
                cornerRadius = ScreenUtils.dpToPx(context, DEFAULT_CORNER_RADIUS_DP);
            }
            blurCoverView.setCornerRadius(cornerRadius);
            blurCoverView.setSaturation(BLUR_SATURATION);
            blurCoverView.setOverlayColor(
                    ContextCompat.getColor(context, R.color.pop_menu_background_color));
            blurCoverView.setBlurRadius(BLUR_RADIUS);
        }

        RecyclerView recycler = (RecyclerView) rootView.findViewById(R.id.pop_menu_recycler);
        if (recycler != null) {
            recycler.setOverScrollMode(View.OVER_SCROLL_NEVER);
            recycler.setLayoutManager(new LinearLayoutManager(context));
            this.recyclerView = Optional.of(recycler);
            recycler.setAdapter(new MenuAdapter());
        } else {
            this.recyclerView = Optional.empty();
        }

        popupWindow.setOutsideTouchable(true);
        // Focus is switched on only in showWindow, after showAtLocation, and is followed by
        // update() so the change reaches the showing window.
        popupWindow.setFocusable(false);
        this.popupWindow = Optional.of(popupWindow);
    }

    private void invokeDismissListener() {
        dismissListener.ifPresent(Dismissible::dismiss);
    }

    private void bindDismissListener(PopupWindow popupWindow) {
        PopRecyclerView recycler = this;
        // The lambda reads the dismissListener field when the window closes, so it calls whichever
        // Dismissible is set at that time.
        popupWindow.setOnDismissListener(() -> recycler.invokeDismissListener());
    }

    private static boolean isClickAdapter(RecyclerView.Adapter<?> adapter) {
        return adapter instanceof MenuAdapter;
    }

    private static Optional<MenuAdapter> asClickAdapter(RecyclerView.Adapter<?> adapter) {
        // Unchecked cast; callers first filter with isClickAdapter.
        return Optional.of(((MenuAdapter) adapter));
    }

    private static void applyClickListener(MenuItemClickListener listener, MenuAdapter adapter) {
        adapter.setClickListener(listener);
    }

    private static boolean isItemAdapter(RecyclerView.Adapter<?> adapter) {
        return adapter instanceof MenuAdapter;
    }

    private static Optional<MenuAdapter> asItemAdapter(RecyclerView.Adapter<?> adapter) {
        // Unchecked cast; callers first filter with isItemAdapter.
        return Optional.of(((MenuAdapter) adapter));
    }

    private static void applyItems(List<Dimensions> items, MenuAdapter adapter) {
        adapter.setMenuItems(items);
    }

    private static boolean isNotShowing(PopupWindow popupWindow) {
        return !popupWindow.isShowing();
    }

    private static void showWindow(View parent, int gravity, int x, int y, PopupWindow popupWindow) {
        Logger.info(TAG, "show popup window");
        popupWindow.showAtLocation(parent, gravity, x, y);
        ViewUtils.setFullScreen(popupWindow.getContentView());
        popupWindow.setFocusable(true);
        popupWindow.update();
    }

    @Override
    public boolean isShowing() {
        // Reports false when no window is held.
        return popupWindow.map(PopupWindow::isShowing).orElse(Boolean.FALSE);
    }

    @Override
    public void setMenuItems(List<Dimensions> items) {
        Context context = contextRef.get();
        if (context != null) {
            // 设置弹窗菜单的列表项
            recyclerView.map(RecyclerView::getAdapter)
                    .filter(adapter -> isItemAdapter(adapter))
                    .flatMap(adapter -> asItemAdapter(adapter))
                    .ifPresent(adapter -> applyItems(items, adapter));
        }
    }

    @Override
    public void setOnItemClickListener(MenuItemClickListener listener) {
        Context context = contextRef.get();
        if (context != null) {
            // 设置弹窗点击事件监听
            recyclerView.map(RecyclerView::getAdapter)
                    .filter(adapter -> isClickAdapter(adapter))
                    .flatMap(adapter -> asClickAdapter(adapter))
                    .ifPresent(adapter -> applyClickListener(listener, adapter));
        }
    }

    @Override
    public void dismiss() {
        // Only a showing window is dismissed.
        popupWindow.filter(PopupWindow::isShowing).ifPresent(PopupWindow::dismiss);
    }

    @Override
    public void setOnDismissListener(Dismissible dismissListener) {
        // A null listener becomes an empty Optional. The window listener stays bound and then does
        // nothing.
        this.dismissListener = Optional.ofNullable(dismissListener);
        PopRecyclerView view = this;
        popupWindow.ifPresent(window -> view.bindDismissListener(window));
    }

    @Override
    public void show(View anchorView, int gravity, int x, int y) {
        // A window already showing is left as it is, so a second show call does not move it.
        PopupWindow popupWindow = this.popupWindow.filter(window -> isNotShowing(window))
                .orElse(null);
        if (popupWindow != null) {
            showWindow(anchorView, gravity, x, y, popupWindow);
        }
    }
}
