package unnamed;

import android.content.Context;

import com.huawei.flexiblelayout.FLayout;
import com.huawei.flexiblelayout.FlexibleLayoutContext;

/**
 * The context the cards of a page are made with.
 */
public class PageContext extends FlexibleLayoutContext {
    public PageContext(FLayout layout, Context context) {
        super(layout, context);
    }
}
