/*
 * Builds direction properties for a layout node, given an Android context.
 */
package unnamed;

import android.content.Context;

import com.huawei.flexiblelayout.card.props.DirectionProps;

public interface DirectionFactory {
    DirectionProps create(Context context, com.huawei.flexiblelayout.data.LayoutNode data);
}
