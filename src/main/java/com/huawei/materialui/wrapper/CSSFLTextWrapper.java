/*
 * Converts CSS-style string values into settings on FLTextView or plain TextView instances: font
 * family, ellipsize, flow direction, writing mode, line height, letter spacing and alignment. Each
 * setter stands alone and keeps no state, so they can be called in any order. Font names not built
 * into Typeface are resolved as font resources of the app whose package comes from the
 * FLViewRegistry context, with Typeface.DEFAULT as the fallback. Non-numeric spacing values are
 * logged rather than thrown.
 */
package com.huawei.materialui.wrapper;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import com.huawei.flexiblelayout.css.adapter.wrapper.CSSFontWrapper;
import com.huawei.materialui.cards.text.FLTextView;

import unnamed.FLViewRegistry;
import unnamed.HiLog;

/**
 * wrapper for FlTextView
 *
 */
public class CSSFLTextWrapper extends CSSFontWrapper {

    private static final String TAG = "CSSFLTextWrapper";


    /**
     * Only "serif", "sans" and "monospace" map to built-in typefaces; any other name is treated as
     * a font resource name. A null family throws NullPointerException from the string switch.
     */
    public void setFontFamily(FLTextView view, String family) {
        switch (family) {
            case "serif":
                view.setTypeface(Typeface.SERIF);
                break;
            case "sans":
                view.setTypeface(Typeface.SANS_SERIF);
                break;
            case "monospace":
                view.setTypeface(Typeface.MONOSPACE);
                break;
            default:
                setSystemFont(view, family);
                break;
        }
    }


    private void setSystemFont(TextView view, String family) {
        Context context = FLViewRegistry.getInstance().getContext();
        String packageName = context.getPackageName();
        // getIdentifier returns 0 when the app package has no "font" resource with this name, so
        // an unknown family such as "roboto" with no matching font file gets Typeface.DEFAULT.
        int resID = context.getResources().getIdentifier(family, "font", packageName);
        if (resID == 0) {
            view.setTypeface(Typeface.DEFAULT);
            return;
        }
        try {
            // Font padding is turned off only on this path, where a custom font is applied; the
            // DEFAULT fallbacks leave padding as it was.
            view.setIncludeFontPadding(false);
            view.setTypeface(ResourcesCompat.getFont(context, resID));
        } catch (Resources.NotFoundException e) {
            HiLog.warn(TAG, " cannot found font:" + family);
            view.setTypeface(Typeface.DEFAULT);
        }
    }

    public void setEllipsize(TextView view, String where) {
        // TextUtils.equals accepts null, so only "ellipsis" changes the view; any other value,
        // null included, keeps the current ellipsize setting.
        if (TextUtils.equals(where, "ellipsis")) {
            view.setEllipsize(TextUtils.TruncateAt.END);
        }
    }


    /**
     * flow direction
     *
     * @param mTextView for mTextView
     * @param direction for direction
     */
    public void setOrientation(FLTextView mTextView, String direction) {
        if (TextUtils.equals(direction, "mixed")) {
            mTextView.setContentOrientation(true);
        } else {
            // Any value other than "mixed", null included, disables content orientation and
            // applies the same vertical setup as "vertical-lr" in setWritingMode.
            mTextView.setContentOrientation(false);
            mTextView.setContentVertical(true);
            mTextView.setStart(1);
        }
    }

    /**
     * @param mTextView for mTextView
     * @param writing   form of writing
     */
    public void setWritingMode(FLTextView mTextView, String writing) {
        switch (writing) {
            case "vertical-lr":
                mTextView.setContentVertical(true);
                mTextView.setStart(1);
                break;
            case "vertical-rl":
                mTextView.setContentVertical(true);
                mTextView.setStart(2);
                break;
            case "sideways-lr":
                mTextView.setmTextDirection(1);
                break;
            case "sideways-rl":
                mTextView.setmTextDirection(0);
                break;
            // Unrecognized writing modes leave the view unchanged.
            default:
                break;
        }
    }

    /**
     * @param mTextView for mTextView
     * @param lineSpace value of line space
     */
    public void setLineHeight(FLTextView mTextView, String lineSpace) {
        // Falling back to 1.0 makes an unparsable value give a line height equal to the text size.
        float gapFlag = 1.0f;
        try {
            gapFlag = Float.parseFloat(lineSpace);
        } catch (NumberFormatException e) {
            HiLog.warn(TAG, "line-height should be string of float, such as \"1.5\"");
        }
        // Worked example: "1.5" at 40px text gives 60; the int cast truncates, so 1.3 at 15px
        // gives 19.5, stored as 19.
        int gap = (int) (gapFlag * mTextView.getTextSize());
        mTextView.setLineHeight(gap);
    }

    /**
     * @param mTextView textview instance
     * @param letter value of letter space
     */
    public void setLetterSpacing(FLTextView mTextView, String letter) {
        try {
            mTextView.setLetterSpacing(Float.parseFloat(letter));
        } catch (NumberFormatException e) {
            // On a parse failure the view keeps its previous letter spacing.
            HiLog.warn(TAG, "letter-spacing should be string of float, such as \"1.5\"");
        }
    }

    /**
     * @param mTextView TextView instance
     * @param gravity   value of gravity
     */
    public void setGravity(FLTextView mTextView, String gravity) {
        // "justify" leaves gravity unchanged.
        switch (gravity) {
            case "start":
                mTextView.setGravity(Gravity.START);
                break;
            case "right":
                mTextView.setGravity(Gravity.RIGHT);
                break;
            case "end":
                mTextView.setGravity(Gravity.END);
                break;
            case "center":
                mTextView.setGravity(Gravity.CENTER);
                break;
            case "justify":
                mTextView.setContentJustify(true);
                break;
            // "left" has no case of its own and reaches this default, as does any unknown value.
            default:
                mTextView.setGravity(Gravity.LEFT);
                break;
        }
    }

}
