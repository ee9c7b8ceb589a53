package com.huawei.quickcard.views.div;

import android.content.Context;

import com.huawei.quickcard.framework.ui.Component;

/**
 * The "div" component: a container laying its children out.
 */
public class Div extends Component<DivLayout> {
    @Override
    protected DivLayout createViewImpl(Context context) {
        return new DivLayout(context);
    }

    @Override
    public String getName() {
        return "div";
    }
}
