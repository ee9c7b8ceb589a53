/*
 * Holds the look and the per-state labels of a download button: a nested ImDownloadButtonStyle, an
 * install type string, seven state texts, four paddings, text size, font, width limits and the
 * size and margin of a cancel-install control. Instances come from builder(Context), whose
 * ButtonStyleBuilder fills every field with a default when it is created. Chained builder setters
 * then override single values, and build() copies the current values into the package-private
 * constructor. A built ButtonStyle stays mutable through its own setters, which change only that
 * instance.
 */
package com.huawei.interactivemedia.commerce.ads.nativead.api.view.button;

import android.content.Context;

import com.huawei.interactivemedia.commerce.ads.nativead.R;
import com.huawei.interactivemedia.commerce.ads.nativead.api.view.ImDownloadButtonStyle;

import unnamed.CommerceDeviceUtils;

/**
 * 按钮样式
 * @see ImDownloadButtonStyle
 * @see ButtonStyle.ButtonStyleBuilder
 */
public class ButtonStyle {
    /**
     * LogTag
     */
    private static final String TAG = "ButtonStyle";
    /**
     * 下载按钮样式
     */
    private ImDownloadButtonStyle imDownloadButtonStyle;
    /**
     * 安装类型样式
     */
    private String installType;
    /**
     * 空闲状态文字
     */
    private String idleText;
    /**
     * 安装中文字
     */
    private String installingText;
    /**
     * 安装完成文字
     */
    private String installedText;
    /**
     * 下载暂停文字
     */
    private String pauseText;
    /**
     * 下载完成，待安装
     */
    private String downloadedText;
    /**
     * 打开文字
     */
    private String openText;
    /**
     * 预约安装文字
     */
    private String reserveText;
    /**
     * 左内边距
     */
    private int paddingLeft;
    /**
     * 右内边距
     */
    private int paddingRight;
    /**
     * 顶部内边距
     */
    private int paddingTop;
    /**
     * 底部内边距
     */
    private int paddingBottom;
    /**
     * 文字大小
     */
    private float textSize;
    /**
     * 字体
     */
    private String fontFamily;
    /**
     * 是否固定宽度
     */
    private boolean fixedWidth;
    /**
     * 最大宽度
     */
    private int maxWidth;
    /**
     * 最小宽度
     */
    private int minWidth;
    /**
     * 取消安装按钮尺寸大小，像素值
     */
    private int cancelButtonSize;
    /**
     * 取消安装按钮Margin，像素值
     */
    private int cancelButtonMargin;

    /**
     * @param imDownloadButtonStyle 下载按钮样式
     * @param installType           安装类型
     * @param idleText              空闲状态文字
     * @param installingText        安装中文字
     * @param installedText         安装完成文字
     * @param pauseText             暂停文字
     * @param downloadedText        下载完成文字
     * @param openText              打开文字
     * @param reserveText           预约文字
     * @param paddingLeft           左内边距
     * @param paddingRight          右内边距
     * @param paddingTop            顶部内边距
     * @param paddingBottom         底部内边距
     * @param textSize              文字大小
     * @param fontFamily            字体
     * @param fixedWidth            是否固定宽度
     * @param maxWidth              最大宽度
     * @param minWidth              最小宽度
     * @param cancelButtonSize      取消安装按钮尺寸大小，像素值
     * @param cancelButtonMargin    取消安装按钮Margin，像素值
     */
    ButtonStyle(ImDownloadButtonStyle imDownloadButtonStyle, String installType,
                    String idleText, String installingText,
                    String installedText, String pauseText, String downloadedText,
                    String openText, String reserveText,
                    int paddingLeft, int paddingRight, int paddingTop, int paddingBottom,
                    float textSize, String fontFamily,
                    boolean fixedWidth, int maxWidth, int minWidth,
                    int cancelButtonSize, int cancelButtonMargin) {
        // Stores every argument as given, with no null, range or consistency checks. Null texts,
        // negative paddings or a minWidth above maxWidth all pass through unchanged. Being
        // package-private, it is reached from outside the package only through
        // ButtonStyleBuilder.build().
        this.imDownloadButtonStyle = imDownloadButtonStyle;
        this.installType = installType;

        this.idleText = idleText;
        this.installingText = installingText;
        this.installedText = installedText;
        this.pauseText = pauseText;
        this.downloadedText = downloadedText;
        this.openText = openText;
        this.reserveText = reserveText;

        this.paddingLeft = paddingLeft;
        this.paddingRight = paddingRight;
        this.paddingTop = paddingTop;
        this.paddingBottom = paddingBottom;

        this.textSize = textSize;
        this.fontFamily = fontFamily;
        this.fixedWidth = fixedWidth;
        this.maxWidth = maxWidth;
        this.minWidth = minWidth;

        this.cancelButtonSize = cancelButtonSize;
        this.cancelButtonMargin = cancelButtonMargin;
    }

    /**
     * 获取Builder
     * @param context Context
     * @return ButtonStyleBuilder
     */
    public static ButtonStyleBuilder builder(Context context) {
        // Each call returns a new builder whose defaults are resolved from this context right
        // away, through string resources and dp/sp conversions. Two builders made from different
        // contexts can therefore start with different texts and sizes.
        return new ButtonStyleBuilder(context);
    }

    public int getCancelButtonMargin() {
        return cancelButtonMargin;
    }

    public int getCancelButtonSize() {
        return cancelButtonSize;
    }

    public String getDownloadedText() {
        return downloadedText;
    }

    public String getFontFamily() {
        return fontFamily;
    }

    public String getIdleText() {
        return idleText;
    }

    public ImDownloadButtonStyle getImDownloadButtonStyle() {
        return imDownloadButtonStyle;
    }

    public String getInstallType() {
        return installType;
    }

    public String getInstalledText() {
        return installedText;
    }

    public String getInstallingText() {
        return installingText;
    }

    /**
     * Holds whatever was last given to the builder or the setter. By default it equals
     * getMinWidth(), because both come from the same 120 dp conversion.
     */
    public int getMaxWidth() {
        return maxWidth;
    }

    public int getMinWidth() {
        return minWidth;
    }

    public String getOpenText() {
        return openText;
    }

    public int getPaddingBottom() {
        return paddingBottom;
    }

    public int getPaddingLeft() {
        return paddingLeft;
    }

    public int getPaddingRight() {
        return paddingRight;
    }

    public int getPaddingTop() {
        return paddingTop;
    }

    public String getPauseText() {
        return pauseText;
    }

    public String getReserveText() {
        return reserveText;
    }

    /**
     * Unless overridden, this is the float returned by CommerceDeviceUtils.spToPx for 12, so it is
     * already converted rather than a raw 12.
     */
    public float getTextSize() {
        return textSize;
    }

    /**
     * False unless fixedWidth(true) was called on the builder or setFixedWidth was called later.
     */
    public boolean isFixedWidth() {
        return fixedWidth;
    }

    /**
     * Setters change only this instance. They do not reach the builder that produced it or other
     * ButtonStyle objects built from that builder.
     */
    public void setCancelButtonMargin(int cancelButtonMargin) {
        this.cancelButtonMargin = cancelButtonMargin;
    }

    public void setCancelButtonSize(int cancelButtonSize) {
        this.cancelButtonSize = cancelButtonSize;
    }

    public void setDownloadedText(String downloadedText) {
        this.downloadedText = downloadedText;
    }

    public void setFixedWidth(boolean fixedWidth) {
        this.fixedWidth = fixedWidth;
    }

    public void setFontFamily(String fontFamily) {
        this.fontFamily = fontFamily;
    }

    public void setIdleText(String idleText) {
        this.idleText = idleText;
    }

    /**
     * Replaces the shared reference on this instance only. Other ButtonStyle objects built from
     * the same builder keep pointing to the earlier ImDownloadButtonStyle.
     */
    public void setImDownloadButtonStyle(ImDownloadButtonStyle imDownloadButtonStyle) {
        this.imDownloadButtonStyle = imDownloadButtonStyle;
    }

    public void setInstallType(String installType) {
        this.installType = installType;
    }

    public void setInstalledText(String installedText) {
        this.installedText = installedText;
    }

    public void setInstallingText(String installingText) {
        this.installingText = installingText;
    }

    public void setMaxWidth(int maxWidth) {
        this.maxWidth = maxWidth;
    }

    public void setMinWidth(int minWidth) {
        this.minWidth = minWidth;
    }

    public void setOpenText(String openText) {
        this.openText = openText;
    }

    public void setPaddingBottom(int paddingBottom) {
        this.paddingBottom = paddingBottom;
    }

    public void setPaddingLeft(int paddingLeft) {
        this.paddingLeft = paddingLeft;
    }

    public void setPaddingRight(int paddingRight) {
        this.paddingRight = paddingRight;
    }

    public void setPaddingTop(int paddingTop) {
        this.paddingTop = paddingTop;
    }

    public void setPauseText(String pauseText) {
        this.pauseText = pauseText;
    }

    public void setReserveText(String reserveText) {
        this.reserveText = reserveText;
    }

    /**
     * Stored as given with no conversion. A caller mixing raw sp values with the converted default
     * would end up with inconsistent sizes across instances.
     */
    public void setTextSize(float textSize) {
        this.textSize = textSize;
    }

    /**
     * ButtonStyleBuilder
     */
    public static class ButtonStyleBuilder {
        /**
         * 下载按钮样式
         */
        private ImDownloadButtonStyle imDownloadButtonStyle;
        /**
         * 安装类型样式
         */
        private String installType;
        /**
         * 空闲状态文字
         */
        private String idleText;
        /**
         * 安装中文字
         */
        private String installingText;
        /**
         * 安装完成文字
         */
        private String installedText;
        /**
         * 暂停状态文字
         */
        private String pauseText;
        /**
         * 下载完成文字
         */
        private String downloadedText;
        /**
         * 打开文字
         */
        private String openText;
        /**
         * 预约文字
         */
        private String reserveText;
        /**
         * 左内边距
         */
        private int paddingLeft;
        /**
         * 右内边距
         */
        private int paddingRight;
        /**
         * 顶部内边距
         */
        private int paddingTop;
        /**
         * 底部内边距
         */
        private int paddingBottom;
        /**
         * 文字大小
         */
        private float textSize;
        /**
         * 字体
         */
        private String fontFamily;
        /**
         * 是否固定宽度
         */
        private boolean fixedWidth;
        /**
         * 最大宽度
         */
        private int maxWidth;
        /**
         * 最小宽度
         */
        private int minWidth;
        /**
         * 取消安装按钮尺寸大小，像素值
         */
        private int cancelButtonSize;
        /**
         * 取消安装按钮Margin，像素值
         */
        private int cancelButtonMargin;

        /**
         * Sets a default for every field so that build() works with no further calls. Sizes are
         * converted through CommerceDeviceUtils, while the four paddings are plain numbers.
         */
        ButtonStyleBuilder(Context context) {
            // Each builder creates its own ImDownloadButtonStyle. That one object is then passed
            // by reference to every ButtonStyle this builder builds.
            imDownloadButtonStyle = new ImDownloadButtonStyle(context);
            installType = "0130";
            // The seven state texts are looked up once, here. Resources that change afterwards,
            // such as after a locale switch, do not update a builder that already exists or the
            // styles it builds.
            idleText = context.getString(R.string.button_idle_text);
            installingText = context.getString(R.string.button_installing_text);
            installedText = context.getString(R.string.button_installed_text);
            pauseText = context.getString(R.string.button_pause_text);
            downloadedText = context.getString(R.string.button_downloaded_text);
            openText = context.getString(R.string.button_open_text);
            reserveText = context.getString(R.string.button_reserve_text);
            // All four paddings default to the literal 5 with no dp conversion, unlike the width
            // and size defaults below.
            paddingLeft = 5;
            paddingRight = 5;
            paddingTop = 5;
            paddingBottom = 5;
            // The default text size is stored after conversion. textSize(float) stores its
            // argument without converting it.
            textSize = CommerceDeviceUtils.spToPx(context, 12.0F);
            fontFamily = "HwChinese-medium";
            fixedWidth = false;
            // maxWidth and minWidth both come from 120 dp, so by default the allowed width range
            // is a single value. Raising only minWidth above this, or lowering only maxWidth below
            // it, makes the pair inconsistent.
            maxWidth = CommerceDeviceUtils.dpToPx(context, 120.0F);
            minWidth = CommerceDeviceUtils.dpToPx(context, 120.0F);
            // Converted from 12 dp, matching the pixel unit noted on the field.
            // cancelButtonSize(int) stores its argument unchanged.
            cancelButtonSize = CommerceDeviceUtils.dpToPx(context, 12.0F);
            // Unlike the other sizes, this default is not converted from dp. It stays 0 until
            // cancelButtonMargin(int) is called.
            cancelButtonMargin = 0;
        }

        /**
         * 生成ButtonStyle
         * @return ButtonStyle
         */
        public ButtonStyle build() {
            // Passes the builder's current values in constructor order. The builder stays usable
            // afterwards: later setter calls affect only later builds, but each build shares the
            // same ImDownloadButtonStyle reference.
            return new ButtonStyle(imDownloadButtonStyle, installType,
                idleText, installingText,
                installedText, pauseText, downloadedText,
                openText, reserveText,
                paddingLeft, paddingRight, paddingTop, paddingBottom,
                textSize, fontFamily,
                fixedWidth, maxWidth, minWidth,
                cancelButtonSize, cancelButtonMargin);
        }

        /**
         * Like every builder setter, this assigns without validation and returns the same builder
         * so calls can be chained before build().
         */
        public ButtonStyleBuilder cancelButtonMargin(int cancelButtonMargin) {
            this.cancelButtonMargin = cancelButtonMargin;
            return this;
        }

        public ButtonStyleBuilder cancelButtonSize(int cancelButtonSize) {
            this.cancelButtonSize = cancelButtonSize;
            return this;
        }

        public ButtonStyleBuilder downloadedText(String downloadedText) {
            this.downloadedText = downloadedText;
            return this;
        }

        public ButtonStyleBuilder fixedWidth(boolean fixedWidth) {
            this.fixedWidth = fixedWidth;
            return this;
        }

        public ButtonStyleBuilder fontFamily(String fontFamily) {
            this.fontFamily = fontFamily;
            return this;
        }

        public ButtonStyleBuilder idleText(String idleText) {
            this.idleText = idleText;
            return this;
        }

        /**
         * Replaces the instance created in the constructor. A null argument is stored and handed
         * to built styles as null.
         */
        public ButtonStyleBuilder imDownloadButtonStyle(ImDownloadButtonStyle imDownloadButtonStyle) {
            this.imDownloadButtonStyle = imDownloadButtonStyle;
            return this;
        }

        /**
         * Overrides the default install type string as given, with no format check.
         */
        public ButtonStyleBuilder installType(String installType) {
            this.installType = installType;
            return this;
        }

        public ButtonStyleBuilder installedText(String installedText) {
            this.installedText = installedText;
            return this;
        }

        public ButtonStyleBuilder installingText(String installingText) {
            this.installingText = installingText;
            return this;
        }

        /**
         * There is no check against minWidth here or in minWidth(int), so the order of the two
         * calls does not matter and a reversed pair is kept as is.
         */
        public ButtonStyleBuilder maxWidth(int maxWidth) {
            this.maxWidth = maxWidth;
            return this;
        }

        public ButtonStyleBuilder minWidth(int minWidth) {
            this.minWidth = minWidth;
            return this;
        }

        public ButtonStyleBuilder openText(String openText) {
            this.openText = openText;
            return this;
        }

        public ButtonStyleBuilder paddingBottom(int paddingBottom) {
            this.paddingBottom = paddingBottom;
            return this;
        }

        public ButtonStyleBuilder paddingLeft(int paddingLeft) {
            this.paddingLeft = paddingLeft;
            return this;
        }

        public ButtonStyleBuilder paddingRight(int paddingRight) {
            this.paddingRight = paddingRight;
            return this;
        }

        public ButtonStyleBuilder paddingTop(int paddingTop) {
            this.paddingTop = paddingTop;
            return this;
        }

        public ButtonStyleBuilder pauseText(String pauseText) {
            this.pauseText = pauseText;
            return this;
        }

        public ButtonStyleBuilder reserveText(String reserveText) {
            this.reserveText = reserveText;
            return this;
        }

        /**
         * Stored as given, unlike the converted default. A caller should pass a value in the same
         * unit as spToPx's output to stay consistent with unmodified builders.
         */
        public ButtonStyleBuilder textSize(float textSize) {
            this.textSize = textSize;
            return this;
        }
    }
}
