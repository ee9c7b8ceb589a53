/*
 * Exposes two functions to a bridge under aliases. One returns the screen height converted from
 * pixels to dp. The other reports whether a link is supported by rejecting strings ending in
 * ".gif".
 */
package unnamed;

import android.content.Context;

import com.huawei.hwdevicemanager.internal.util.HwLog;

public class CustomFunctions {
    private static final String TAG = "CustomFunctions";

    @BridgeAlias(alias = "getSubHeaderTopDistance")
    public Object getSubHeaderTopDistance(DataContext paramDataContext, Object... paramVarArgs) {
        Context context = AppContext.getContext();
        int y = DeviceUtils.getScreenSize(context).y;
        HwLog.debug(TAG, "getSubHeaderTopDistance: " + y + " dpHeight: " + DensityUtils.pxToDp(context, (float) y));
        return DensityUtils.pxToDp(context, (float) y);
    }

    @BridgeAlias(alias = "isLinkSupported")
    public Object isLinkSupported(DataContext paramDataContext, Object... paramVarArgs) {
        // A first argument that is not a String keeps the default of true; an empty argument array
        // makes the index throw.
        boolean bool = true;
        Object obj = paramVarArgs[0];
        if (obj instanceof String) {
            // XOR with true negates the test: "a.gif" gives false, "a.png" gives true.
            bool = true ^ ((String) obj).endsWith(".gif");
        }
        HwLog.debug(TAG, "isLinkSupported-firstArg:" + obj + ",result:" + bool);
        return bool;
    }
}
