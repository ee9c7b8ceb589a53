/*
 * Declares a factory where one method builds a CardProvider from a layout context, layout and tab
 * data, and the other builds a TabContentPager from the context alone.
 */
package unnamed;

import androidx.annotation.NonNull;

import com.huawei.flexiblelayout.FLayout;
import com.huawei.page.tabcontent.TabContentData;

public interface TabContentLayoutFactory {
    CardProvider createTabContentNode(@NonNull final com.huawei.flexiblelayout.FlexibleLayoutContext flContext,
                                        @NonNull final FLayout fLayout,
                                        @NonNull final TabContentData tabContentData);

    TabContentPager createCardProvider(@NonNull final com.huawei.flexiblelayout.FlexibleLayoutContext flContext);
}
