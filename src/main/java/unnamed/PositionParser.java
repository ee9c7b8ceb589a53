/*
 * Turns a space-separated position value into four slots: horizontal keyword, horizontal offset,
 * vertical keyword and vertical offset. parsePosition folds case, trims and splits the text, fills
 * slots with appendSegment for keywords, appendTopSegment for lengths and appendDefaultSegment for
 * padding, then puts the horizontal pair first, returning an empty array on invalid input.
 * applyPositionValues maps the slots onto the style's alignments and starts. applyBackgroundSize
 * takes the output of splitValue, and getBackgroundDrawable reads the image layer of a view's
 * background.
 */
package unnamed;

import androidx.annotation.NonNull;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.text.TextUtils;
import android.view.View;

import com.huawei.quickcard.base.Attributes;
import com.huawei.quickcard.framework.unit.LengthUnit;
import unnamed.SizeValue;
import com.huawei.quickcard.framework.value.QuickCardValue;
import com.huawei.quickcard.utils.QuickCardValueUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 解析position或者transform-origin值的工具类
 *
 */
public class PositionParser {
    /**
     * align none
     *
     * @see ElementStyle#setHorizontalAlign(int)
     * @see ElementStyle#setVerticalAlign(int)
     */
    public static final int NO_ALIGN = -1;

    /**
     * 相对于parent element的起始位置对齐
     */
    public static final int ALIGN_START = 0;
    /**
     * 相对于parent element的结束位置对齐
     */
    public static final int ALIGN_END = 1;

    private static final String AUTO_VALUE = "auto";
    private static final String REPEAT_VALUE = "repeat";
    private static final String ZERO_DP_VALUE = "0dp";

    /**
     * 获取background drawable
     *
     * @param view 绘制background的view
     * @return background drawable
     */
    public static com.huawei.quickcard.framework.background.BackgroundImageDrawable getBackgroundDrawable(View view) {
        // The image is expected in layer 1 of a layered background; any other background type or
        // layer type gives null.
        Drawable background = view.getBackground();
        if (!(background instanceof LayerDrawable)) {
            return null;
        }
        LayerDrawable backgrounds = (LayerDrawable) background;
        Drawable drawable = backgrounds.getDrawable(1);
        if (!(drawable instanceof com.huawei.quickcard.framework.background.BackgroundImageDrawable)) {
            return null;
        }
        return (com.huawei.quickcard.framework.background.BackgroundImageDrawable) drawable;
    }

    /**
     * The unit follows the suffix: dp gives DP and % gives PERCENT. Anything else, such as a
     * keyword, becomes 0dp.
     */
    private static void applyHorizontalStart(ElementStyle elementStyle, String value) {
        if (isDp(value)) {
            elementStyle.setHorizontalStart(new SizeValue(Attributes.getFloat(value, 0.0F), LengthUnit.DP));
        } else if (isPercent(value)) {
            elementStyle.setHorizontalStart(new SizeValue(Attributes.getPercent(value, 0.0F), LengthUnit.PERCENT));
        } else {
            elementStyle.setHorizontalStart(new SizeValue(0.0F, LengthUnit.DP));
        }
    }

    /**
     * position属性值划分
     *  列表为空时添加{@code "left"}，上一个值为keyword时添加{@code "0dp"}，否则添加{@code "center"}
     *
     */
    private static void appendDefaultSegment(List<String> list) {
        if (list.size() == 0) {
            list.add("left");
        } else if (isHorizontalKeyword(list.get(list.size() - 1))) {
            list.add(ZERO_DP_VALUE);
        } else {
            list.add("center");
        }
    }

    /**
     * position属性值划分
     *  1、填充offset时，添加keyword到{@code list}中
     *  2、填充多余keyword时，keyword之间添加{@code  "0dp"}
     *
     * @param keyword 可能的值有{@code top}, {@code bottom}, {@code left}, {@code right}, {@code center}
     */
    private static void appendSegment(List<String> list, String keyword, int valueLength) {
        // With exactly two input values, each keyword gets its own 0dp offset, so "left right"
        // becomes left, 0dp, right, 0dp.
        if (valueLength == 2) {
            list.add(keyword);
            list.add(ZERO_DP_VALUE);
        } else {
            // A 0dp offset is inserted only after a keyword, so two keywords in a row still form
            // keyword/offset pairs. "right 10dp bottom 20%" passes through unchanged.
            if (list.size() != 0 && !isLength(list.get(list.size() - 1))) {
                list.add(ZERO_DP_VALUE);
            }
            list.add(keyword);
        }
    }

    /**
     * 解析position属性值，1~4值，否则start设置为{@code 0dp}
     * 1、设置水平对齐和水平start
     * 2、设置垂直对齐和垂直start
     *
     * @param positionValues 被解析的position属性值
     * @param elementStyle 被设置样式的element.
     * @see #parsePosition(QuickCardValue)
     */
    public static void applyPositionValues(String[] positionValues, ElementStyle elementStyle) {
        // Expects the four-slot array from parsePosition. The empty array from a rejected value
        // resets both starts to 0dp and leaves both alignments untouched.
        if (positionValues.length <= 0 || positionValues.length > 4) {
            SizeValue lengthValue = new SizeValue(0.0F, LengthUnit.DP);
            //数组越界，设置start为0dp
            elementStyle.setHorizontalStart(lengthValue);
            elementStyle.setVerticalStart(lengthValue);
            return;
        }
        applyHorizontalAlign(elementStyle, positionValues[0]);
        applyHorizontalStart(elementStyle, positionValues[1]);
        applyVerticalAlign(elementStyle, positionValues[2]);
        applyVerticalStart(elementStyle, positionValues[3]);
    }

    private static void applyVerticalStart(ElementStyle elementStyle, String value) {

        if (isDp(value)) {
            elementStyle.setVerticalStart(new SizeValue(Attributes.getFloat(value, 0.0F), LengthUnit.DP));
        } else if (isPercent(value)) {
            elementStyle.setVerticalStart(new SizeValue(Attributes.getPercent(value, 0.0F), LengthUnit.PERCENT));
        } else {
            elementStyle.setVerticalStart(new SizeValue(0.0F, LengthUnit.DP));
        }
    }

    private static boolean isDp(String value) {
        return value.endsWith("dp");
    }

    private static boolean isPercent(String value) {
        return value.endsWith("%");
    }

    private static boolean isCenter(String value) {
        return "center".equals(value);
    }

    private static boolean isLeft(String value) {
        return "left".equals(value);
    }

    private static boolean isRight(String value) {
        return "right".equals(value);
    }

    private static boolean isBottom(String value) {
        return "bottom".equals(value);
    }

    private static boolean isTop(String value) {
        return "top".equals(value);
    }

    /**
     * Center maps to ALIGN_START and bottom to ALIGN_END; top or anything else gives NO_ALIGN.
     */
    private static void applyVerticalAlign(ElementStyle elementStyle, String value) {
        //纵向排列
        if (isCenter(value)) {
            elementStyle.setVerticalAlign(ALIGN_START);
        } else if (isBottom(value)) {
            elementStyle.setVerticalAlign(ALIGN_END);
        } else {
            elementStyle.setVerticalAlign(NO_ALIGN);
        }
    }

    /**
     * Center maps to ALIGN_START and right to ALIGN_END; left or anything else gives NO_ALIGN.
     */
    private static void applyHorizontalAlign(ElementStyle elementStyle, String value) {
        //横向排列
        if (isCenter(value)) {
            elementStyle.setHorizontalAlign(ALIGN_START);
        } else if (isRight(value)) {
            elementStyle.setHorizontalAlign(ALIGN_END);
        } else {
            elementStyle.setHorizontalAlign(NO_ALIGN);
        }
    }

    /**
     * A length either becomes the offset of the keyword before it or opens a new pair. With two
     * values, the first length is paired with left and the second with top, so "10dp 20dp" gives
     * left, 10dp, top, 20dp.
     */
    private static void appendTopSegment(List<String> list, String value, int itemCount) {
        if (itemCount == 2) {
            list.add(list.size() < 2 ? "left" : "top");
            list.add(value);
        } else {
            //元素个数为0，添加left前置信息
            if (list.size() == 0) {
                list.add("left");
                list.add(value);
            } else if (isLength(list.get(list.size() - 1))) {
                list.add("top");
                list.add(value);
            } else {
                list.add(value);
            }
        }
    }

    /**
     * 解析position默认可能是四个值，补齐默认值
     *  1、如果两个值{@code itemCount == 2}，默认从{@code left, top}开始取值
     *  2、元素个数大于2，则从{@code left, top}开始取值
     *
     */
    public static String[] parsePosition(QuickCardValue value) {
        if (QuickCardValueUtil.isInvalidValue(value)) {
            return new String[0];
        }
        String keywords = value.getString();
        if (TextUtils.isEmpty(keywords)) {
            return new String[0];
        }
        // Case is folded so keywords match in any case. Splitting on a single space makes doubled
        // spaces yield empty segments, which are rejected as neither keyword nor length.
        keywords = keywords.toLowerCase(Locale.ENGLISH);
        keywords = keywords.trim();
        String[] values = keywords.split(" ");
        int itemCount = values.length;
        if (itemCount > 4 || itemCount <= 0) {
            return new String[0];
        }

        List<String> list = new ArrayList<>(4);
        int position = 0;
        // Consumes one input value per pass until four slots are filled, then pads with defaults.
        // A value can add one or two slots, so a keyword can push the list past four.
        while (list.size() < 4) {
            String itemValue;
            if (position >= itemCount) {
                // Padding example: "center" alone becomes center, 0dp, center, 0dp, and "top"
                // alone becomes top, 0dp, center, 0dp before reordering.
                appendDefaultSegment(list);
                continue;
            }
            itemValue = values[position];
            // Any value that is neither a position keyword nor a dp or % length rejects the whole
            // declaration.
            if (!isHorizontalKeyword(itemValue) && !isLength(itemValue)) {
                //申明值非法
                return new String[0];
            }
            if (isHorizontalKeyword(itemValue)) {
                //消费keyword
                appendSegment(list, values[position], itemCount);
            }
            if (isLength(itemValue)) {
                //消费length
                appendTopSegment(list, values[position], itemCount);
            }
            position++;
        }
        // Values left over once the slots are full reject the declaration; "left top left top"
        // stops after three values.
        if (position < itemCount) {
            return new String[0];
        }

        //1、列表值校验：水平、垂直按序出现
        String[] declareValues = new String[4];
        // A vertical first pair or a left/right second pair means the pairs were given
        // vertical-first, so they are swapped. "top" alone thus ends as center, 0dp, top, 0dp.
        if (isVertical(list.get(0)) || isHorizontalEdge(list.get(2))) {
            declareValues[0] = list.get(2);
            declareValues[1] = list.get(3);
            declareValues[2] = list.get(0);
            declareValues[3] = list.get(1);
        } else {
            declareValues[0] = list.get(0);
            declareValues[1] = list.get(1);
            declareValues[2] = list.get(2);
            declareValues[3] = list.get(3);
        }
        // After the swap, a vertical keyword still first or a left/right keyword still second
        // means both pairs are on one axis, as in "left right", so the value is rejected.
        if (isVertical(declareValues[0]) || isHorizontalEdge(declareValues[2])) {
            //值不按顺序申明
            return new String[0];
        }
        return declareValues;
    }

    private static boolean isHorizontalKeyword(String value) {
        return isHorizontalEdge(value) || isVertical(value) || isCenter(value);
    }

    private static boolean isVertical(String value) {
        return isTop(value) || isBottom(value);
    }

    private static boolean isHorizontalEdge(String value) {
        return isLeft(value) || isRight(value);
    }

    /**
     * Any text ending in dp or % counts as a length; the part before the suffix is not checked
     * here.
     */
    private static boolean isLength(@NonNull String value) {
        return isDp(value) || isPercent(value);
    }

    /**
     * 单个值，则解析为{@code width};
     * 两个值，则解析为{@code width, height}
     *
     * @param values 被解析的字符串数组
     * @see #splitValue(QuickCardValue)
     */
    public static void applyBackgroundSize(String[] values, ElementStyle elementStyle) {
        if (values.length == 0) {
            elementStyle.setBackgroundWidth(AUTO_VALUE);
            elementStyle.setBackgroundHeight(AUTO_VALUE);
            //web端行为，没有设置size
            return;
        }
        if (values.length == 1) {
            //background-size style
            elementStyle.setBackgroundWidth(values[0]);
            elementStyle.setBackgroundHeight(AUTO_VALUE);
        }
        // More than two values match no branch and leave both sizes unchanged.
        if (values.length == 2) {
            elementStyle.setBackgroundWidth(values[0]);
            elementStyle.setBackgroundHeight(values[1]);
        }
    }

    /**
     * 以空格为分隔符形式拆分多个字符串
     *
     * @param attribute QuickCardValue to parse.
     * @return QuickCard字符串属性值以空格为分隔符的字符串列表
     */
    public static String[] splitValue(QuickCardValue attribute) {
        // Unlike parsePosition, no case folding or trimming is done, so leading or doubled spaces
        // produce empty entries.
        if (QuickCardValueUtil.isInvalidValue(attribute)) {
            return new String[0];
        }
        String keywords = attribute.getString();
        if (TextUtils.isEmpty(keywords)) {
            return new String[0];
        } else {
            return keywords.split(" ");
        }
    }

}
