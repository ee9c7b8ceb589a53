package com.huawei.quickcard.framework.background;

import com.huawei.quickcard.framework.border.Border;

/**
 * A background drawable that follows the border of its view (its rounded corners).
 */
public interface IBorderRadiusDrawable {
    void setBorder(Border border);
}
