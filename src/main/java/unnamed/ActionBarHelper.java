/*
 * Reads action-bar sizing values from a Context's resources, configuration and theme.
 * from(Context) only wraps the context, and each getter reads it again on every call, so nothing
 * is cached between calls.
 */
package unnamed;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.content.res.TypedArray;

import androidx.annotation.RestrictTo;
import androidx.appcompat.R;

@RestrictTo({RestrictTo.Scope.LIBRARY_GROUP_PREFIX})
public class ActionBarHelper {

    private Context context;

    private ActionBarHelper(Context context) {
        this.context = context;
    }

    public static ActionBarHelper from(Context context) {
        return new ActionBarHelper(context);
    }

    public boolean isTargetSdkBelow14() {
        return this.context.getApplicationInfo().targetSdkVersion < 14;
    }

    public int getHalfScreenWidth() {
        return this.context.getResources().getDisplayMetrics().widthPixels / 2;
    }

    // Returns 5 when smallestScreenWidthDp or screenWidthDp exceeds 600, otherwise 2, 3 or 4 from
    // screenWidthDp and screenHeightDp. For example, width 400 and height 800 fail the first test
    // and pass every clause of the second, and since 400 is at least 360 the result is 3. Width
    // 320 gives 2, and width 550 fails shortSize < 500 and gives 4.
    public int getScreenSizeClass() {
        Configuration conf = this.context.getResources().getConfiguration();
        int shortSize = conf.screenWidthDp;
        int longSize = conf.screenHeightDp;
        if (conf.smallestScreenWidthDp > 600 || shortSize > 600 || (shortSize > 960 && longSize > 720) || (shortSize > 720 && longSize > 960)) {
            return 5;
        } else {
            return (shortSize < 500 && (shortSize <= 640 || longSize <= 480) && (shortSize <= 480 || longSize <= 640) ? (shortSize >= 360 ? 3 : 2) : 4);
        }
    }

    public int getTabMaxWidth() {
        return this.context.getResources().getDimensionPixelSize(R.dimen.abc_action_bar_stacked_tab_max_width);
    }

    public int getActionBarHeight() {
        // The attributes come from the actionBarStyle theme attribute with no AttributeSet, and
        // the array must be recycled before returning. When tabs are not embedded, the height is
        // capped at the stacked max height.
        TypedArray a = this.context.obtainStyledAttributes(null, R.styleable.ActionBar, R.attr.actionBarStyle, 0);
        int height = a.getLayoutDimension(R.styleable.ActionBar_height, 0);
        Resources r = this.context.getResources();
        if (!this.isEmbedTabsEnabled()) {
            height = Math.min(height, r.getDimensionPixelSize(R.dimen.abc_action_bar_stacked_max_height));
        }
        a.recycle();
        return height;
    }

    public boolean isEmbedTabsEnabled() {
        return this.context.getResources().getBoolean(R.bool.abc_action_bar_embed_tabs);
    }

    public boolean isSupported() {
        return true;
    }
}
