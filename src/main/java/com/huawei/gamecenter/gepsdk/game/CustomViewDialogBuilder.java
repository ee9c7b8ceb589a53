package com.huawei.gamecenter.gepsdk.game;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import unnamed.DialogLayoutUtils;
import unnamed.GameDisplayUtils;
import androidx.annotation.NonNull;

/**
 * 自定义布局的Dialog构造器
 */
public class CustomViewDialogBuilder extends AlertDialog.Builder {
    private final View view;
    private final Activity activity;

    /**
     * 自定义对话框构造函数
     *
     * @param activity the activity
     * @param theme    the theme
     * @param view     the view
     */
    public CustomViewDialogBuilder(@NonNull Activity activity, int theme, View view) {
        super(activity, theme);
        // Back key and outside taps never cancel this dialog, so closing has to come from handlers
        // the caller wires onto the view.
        setCancelable(false);
        this.view = view;
        this.activity = activity;
    }

    /**
     * 应用Dialog的padding
     *
     * @return the custom view dialog builder
     */
    public CustomViewDialogBuilder applyDialogPadding() {
        // With no custom view there is nothing to pad; returning the builder unchanged keeps
        // chained calls working.
        if (view == null) {
            return this;
        }
        int width = GameDisplayUtils.getCardMaxWidth(activity);

        LinearLayout linearLayout = view.findViewById(R.id.ll_dialog);
        DialogLayoutUtils.applyPadding(linearLayout, width);

        return this;
    }

    /**
     * 通过id设置文本
     *
     * @param id   id
     * @param text 文本
     * @return the custom view dialog builder
     */
    public CustomViewDialogBuilder setTextById(int id, String text) {
        return setTextAndClick(id, text, null);
    }

    /**
     * 设置文本内容，和添加点击监听事件
     *
     * @param id       id
     * @param text     文本
     * @param listener the listener
     * @return the custom view dialog builder
     */
    public CustomViewDialogBuilder setTextAndClick(int id, String text, View.OnClickListener listener) {
        // A null view or an unknown id is skipped silently; a wrong id leaves the dialog as it was
        // instead of throwing.
        if (view == null || view.findViewById(id) == null) {
            return this;
        }
        View target = view.findViewById(id);
        // Only TextView targets, including subclasses, get the text; other views still get the
        // listener.
        if (target instanceof TextView) {
            ((TextView) target).setText(text);
        }
        if (listener != null) {
            target.setOnClickListener(listener);
        }
        return this;
    }

    @Override
    public AlertDialog create() {
        // With a null view the plain AlertDialog content is used.
        if (view != null) {
            setView(view);
        }
        return super.create();
    }
}
