/*
 * Builds and shows the popup menu for a picture. show() creates a PopRecyclerView, and
 * buildMenuItems turns the picture info and global state into a bit mask through computeMenuFlags,
 * then into item models. populatePopup gives these to the popup with a click listener and shows
 * it, anchored with a gravity that depends on layout direction. The context is held weakly, so
 * show does nothing once it is gone. Clicking an item runs its onClick, then dismissMenu releases
 * the pending PictureMenuItem and dismisses the popup.
 */
package com.huawei.keyguard.view.popview;

import android.content.Context;
import android.view.Gravity;
import android.view.View;

import com.huawei.keyguard.magazine.mainpage.MagazineMainActivity;
import com.huawei.keyguard.magazine.mainpage.MagazinePageManager;
import com.huawei.keyguard.support.magazine.BigPictureInfo;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import unnamed.BaseMenuItem;
import unnamed.DisabledFeatureUtils;
import unnamed.FixedMenuItem;
import unnamed.LanguageUtils;
import unnamed.Logger;
import unnamed.MagazineUtils2;
import unnamed.Dimensions;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import unnamed.PictureMenuItem;
import unnamed.PopView;
import unnamed.MagazineComplainAction;
import unnamed.ShareMenuItem;
import unnamed.ToggleMenuItem;

public final class MenuItemHelper {

    private static final String TAG = "PopMenuHelper";

    /**
     * Bit flags for optional items, combined in computeMenuFlags and tested in buildMenuItems. The
     * order of items in the list follows buildMenuItems, not the bit values.
     */
    private static final int FLAG_FIRST_ITEM = 1;
    private static final int FLAG_SECOND_ITEM = 2;
    private static final int FLAG_THIRD_ITEM = 4;
    private static final int FLAG_FOURTH_ITEM = 8;
    private static final int FLAG_FIFTH_ITEM = 16;

    private final WeakReference<Context> contextRef;
    /**
     * Set by show and emptied by dismissMenu.
     */
    private Optional<PopView> popView = Optional.empty();
    /**
     * The PictureMenuItem from the latest build, kept so dismissMenu can release it.
     */
    private Optional<PictureMenuItem> pendingItem = Optional.empty();

    public MenuItemHelper(@NonNull Context context) {
        this.contextRef = new WeakReference<>(context);
    }

    /**
     * Adds the third item only when the picture does not redirect and its type is not 0.
     */
    private int applyPictureFlags(BigPictureInfo pictureInfo, int flags, boolean redirect) {
        boolean magazine = (pictureInfo.getPictureType() == 0);
        if (!redirect && !magazine) {
            flags |= FLAG_THIRD_ITEM;
        }
        return flags;
    }

    /**
     * In right-to-left languages the menu aligns to bottom-start instead of bottom-end.
     */
    private int getPopupGravity(Context context) {
        if (LanguageUtils.isRtlLanguage(context)) {
            return Gravity.BOTTOM | Gravity.START;
        }

        return Gravity.BOTTOM | Gravity.END;
    }

    /**
     * Bit 16 is always set. Example: not disabled, slide state 2, and a non-redirecting picture of
     * type 1 give 16|8 = 24, then 28 from applyPictureFlags; adjustMenuFlags may add bits 1 and 2.
     */
    private int computeMenuFlags(Context context, BigPictureInfo pictureInfo) {
        boolean disabled = DisabledFeatureUtils.isDisabled();
        int slideState = MagazinePageManager.getInstance().getSlideState();
        boolean slidePermit = (slideState == 1) || (slideState == 0);
        // A null picture counts as redirecting, which blocks both the fourth and the third item.
        boolean redirect = (pictureInfo == null) || pictureInfo.isRedirect();
        int flags = FLAG_FIFTH_ITEM;
        if (!disabled && !slidePermit && !redirect) {
            flags = flags | FLAG_FOURTH_ITEM;
        }

        if (pictureInfo != null && !disabled) {
            flags = adjustMenuFlags(applyPictureFlags(pictureInfo, flags, redirect), false,
                    disabled, pictureInfo);
        } else {
            // In this branch the result is 16 alone, since being disabled or having a null picture
            // already blocked bit 8.
            Logger.warn(TAG, "S&F disabled: " + disabled);
        }
        return flags;
    }

    /**
     * From computeMenuFlags both booleans arrive false. Share-type and product-type pictures add
     * only bit 1. Interactive pictures with description content, and any picture outside the
     * Chinese region, add bit 1, plus bit 2 unless restricted. Otherwise the flags are returned
     * unchanged.
     */
    private int adjustMenuFlags(int flags, boolean isSettingsPage,
                                boolean isSafVersion, BigPictureInfo pictureInfo) {
        // 根据图片类型追加菜单项标志位
        int extraFlags;
        if (!pictureInfo.isRestricted()) {
            extraFlags = FLAG_FIRST_ITEM | FLAG_SECOND_ITEM;
        } else {
            extraFlags = FLAG_FIRST_ITEM;
        }

        if (pictureInfo.isShareType()) {
            return flags | FLAG_FIRST_ITEM;
        }
        if (!isSafVersion && !isSettingsPage) {
            if (pictureInfo.isProductType()) {
                return flags | FLAG_FIRST_ITEM;
            }
            boolean originDescExist = ((pictureInfo.getDescriptionInfo() == null)
                    || !pictureInfo.getDescriptionInfo().hasContent()) ? false : true;
            if (pictureInfo.isInteractiveType() && originDescExist) {
                return extraFlags | flags;
            }
            if (!MagazineUtils2.isChineseRegion()) {
                return extraFlags | flags;
            }
        }

        return flags;
    }

    private void onMenuItemClicked(Context context, BigPictureInfo pictureInfo, View target,
                                   int itemId, Dimensions model) {
        // Only the weak context's liveness is checked here. The click itself uses the context
        // captured when the popup was populated.
        Context maybeContext = contextRef.get();
        if (maybeContext != null && model instanceof BaseMenuItem) {
            ((BaseMenuItem) model).onClick(context, pictureInfo);
        }
        // Runs for every click, including models that are not a BaseMenuItem.
        dismissMenu();
    }

    private void populatePopup(List<Dimensions> items, final Context context,
                               final BigPictureInfo pictureInfo, View anchorView, int offsetX, int offsetY, PopView popView) {
        // 设置弹窗菜单的列表项
        popView.setMenuItems(items);
        // -------------------- 设置弹窗点击事件监听 --------------------
        MenuItemHelper helper = this;
        popView.setOnItemClickListener(((target, position, model) -> helper.onMenuItemClicked(context, pictureInfo, target, position, model)));
        // 调用 show 函数，将弹窗菜单显示出来
        popView.show(anchorView, getPopupGravity(context), offsetX, offsetY);
    }

    public void dismissMenu() {
        pendingItem.ifPresent(PictureMenuItem::release);
        pendingItem = Optional.empty();
        popView.ifPresent(PopView::dismiss);
        // Both optionals are emptied, so a repeated call finds nothing to release or dismiss.
        popView = Optional.empty();
    }

    @NonNull
    public List<Dimensions> buildMenuItems(Context context, BigPictureInfo pictureInfo) {
        // 创建菜单项数据
        List<Dimensions> items = new ArrayList<>();
        int flags = computeMenuFlags(context, pictureInfo);
        if ((flags & FLAG_THIRD_ITEM) != 0) {
            boolean status = BaseMenuItem.isToggled(pictureInfo);
            items.add(new ToggleMenuItem(status));
        }
        if ((flags & FLAG_SECOND_ITEM) != 0) {
            PictureMenuItem pendingItem = new PictureMenuItem(context, pictureInfo);
            // Remembered in the field so that dismissMenu can release it.
            this.pendingItem = Optional.of(pendingItem);
            items.add(pendingItem);
        }
        if ((flags & FLAG_FOURTH_ITEM) != 0) {
            Dimensions reportItem = new MagazineComplainAction();
            items.add(reportItem);
        }
        if ((flags & FLAG_FIRST_ITEM) != 0) {
            Dimensions shareItem = new ShareMenuItem();
            items.add(shareItem);
        }
        // Always added after the flag-driven items. An update item follows only in the main
        // activity, with stored upgrade info, in the Chinese region.
        Dimensions fixedItem = new FixedMenuItem();
        items.add(fixedItem);
        if (context instanceof MagazineMainActivity && MagazineUtils2.hasAppUpgradeInfoFromSp(context)
                && MagazineUtils2.isChineseRegion()) {
            MenuItemUpdate menuItemUpdate = new MenuItemUpdate(context);
            items.add(menuItemUpdate);
        }

        return items;
    }

    public void show(View anchorView, int offsetX, int offsetY, @Nullable BigPictureInfo pictureInfo) {
        Context context = contextRef.get();
        if (context == null || anchorView == null) {
            Logger.warn("PopMenuHelper", "Current context is null!");
            return;
        }

        // Created before the picture check, so dismissMenu has a popup reference even when nothing
        // gets shown.
        this.popView = Optional.of(new PopRecyclerView(context));
        if (pictureInfo == null) {
            Logger.warn("PopMenuHelper", "Picture info is null!");
            return;
        }

        List<Dimensions> items = buildMenuItems(context, pictureInfo);
        MenuItemHelper helper = this;
        this.popView.ifPresent(popMenu -> helper.populatePopup(items, context, pictureInfo, anchorView, offsetX, offsetY, popMenu));
    }
}
