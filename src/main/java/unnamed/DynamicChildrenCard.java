/*
 * Declares a card type, named by TYPE_NAME, that never produces a view of its own: build throws
 * IllegalStateException, bind does nothing and getData returns null. Only getType carries
 * behavior, so the card serves to identify its type string.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import com.huawei.flexiblelayout.data.FLDynamicChildrenData;

/**
 * Dynamic Children Card
 */
public class DynamicChildrenCard extends FlexCard<FLDynamicChildrenData> {

    /**
     * Card type
     */
    public static final String TYPE_NAME = "dynamicchildren";

    @Override
    protected View build(com.huawei.flexiblelayout.FlexibleLayoutContext context, FLDynamicChildrenData data, ViewGroup parent) {
        throw new IllegalStateException("can not support operation");
    }

    @Override
    protected void bind(com.huawei.flexiblelayout.FlexibleLayoutContext context, com.huawei.flexiblelayout.data.DataGroup holder,
                        FLDynamicChildrenData data) {
    }

    @Override
    public FLDynamicChildrenData getData() {
        // this card exposes no data of its own
        return null;
    }

    @Override
    public String getType() {
        return TYPE_NAME;
    }
}
