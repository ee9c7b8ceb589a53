package unnamed;

import android.view.View;
import android.view.ViewGroup;

import com.huawei.flexiblelayout.FlexibleLayoutContext;
import com.huawei.flexiblelayout.data.DataGroup;

/**
 * The view of one item of a data group: created for the cursor's current item, bound to the item
 * the cursor points at, and unbound when the view is recycled or removed.
 */
public interface LayoutState {
    View createView(FlexibleLayoutContext context, DataGroup.Cursor cursor, ViewGroup parent);

    void bind(FlexibleLayoutContext context, DataGroup.Cursor cursor);

    void unbind(FlexibleLayoutContext context);
}
