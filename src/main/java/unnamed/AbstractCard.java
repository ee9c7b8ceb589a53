package unnamed;

import com.huawei.flexiblelayout.FlexibleLayoutContext;
import com.huawei.flexiblelayout.data.DataGroup;
import com.huawei.flexiblelayout.data.LayoutNode;

/**
 * A {@link BaseCard} whose data is shown in {@link #onBindData} and which is told in
 * {@link #onUnbind} when its view is let go.
 *
 * @param <T> the card's data class
 */
public abstract class AbstractCard<T extends LayoutNode> extends BaseCard<T> {
    @Override
    protected void bindData(FlexibleLayoutContext context, DataGroup group, T data) {
        onBindData(context, group, data);
    }

    protected void onBindData(FlexibleLayoutContext context, DataGroup group, T data) {
    }

    @Override
    protected void unbind(FlexibleLayoutContext context) {
        onUnbind(context);
        super.unbind(context);
    }

    protected void onUnbind(FlexibleLayoutContext context) {
    }
}
