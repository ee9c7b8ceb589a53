/*
 * Finds a view by its id string through the property cache bean obtained from a card's root view
 * group. Returns null for an empty id or a missing root.
 */
package unnamed;

import android.text.TextUtils;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import com.huawei.quickcard.QuickCardRoot;
import com.huawei.quickcard.utils.ValueUtils;

public class ElementByIdLookup {
    private static final String TAG = "GetElementByIDImpl";

    public static Object getElementById(@Nullable String id, QuickCardRoot rootViewWrapper) {
        if (TextUtils.isEmpty(id)) {
            return null;
        }
        ViewGroup root = rootViewWrapper.getRootViewGroup();
        if (root == null) {
            return null;
        }
        return ValueUtils.obtainPropertyCacheBeanFromView(root).getViewById(id);
    }
}
