/*
 * Builds the view for "page" nodes in the flexible layout. buildView creates a PageContext from
 * the layout context and keeps it in a field. buildChildView then builds children against that
 * stored context.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import com.huawei.flexiblelayout.data.FLNodeData;
import com.huawei.page.PageView;

public class PageNodeFactory extends FLViewFactory<FLNodeData> {

    static final String TYPE_PAGE = "page";

    private PageContext pageContext;

    @Override
    public String getType() {
        return TYPE_PAGE;
    }

    @Override
    protected ViewGroup buildView(com.huawei.flexiblelayout.FlexibleLayoutContext flContext, FLNodeData nodeData) {
        pageContext = new PageContext(flContext.getFLayout(), flContext.getContext());
        return new PageView(pageContext);
    }

    @Override
    protected View buildChildView(com.huawei.flexiblelayout.FlexibleLayoutContext flContext, FLNodeData childData, ViewGroup parent) {
        // Uses the PageContext saved by the most recent buildView call, so buildView must run
        // before this method. Each new buildView replaces the stored context for every later child
        // built by this factory.
        return super.buildChildView(pageContext, childData, parent);
    }

}
