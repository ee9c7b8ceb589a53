package unnamed;

import android.os.Bundle;

/**
 * A module's fragment page as created for a caller: the fragment object with its arguments kept
 * beside it until the fragment is attached.
 */
public class HmfFragmentProxy implements com.huawei.hmf.services.ui.UIFragment {
    private final Object fragment;

    private final Bundle arguments;

    public HmfFragmentProxy(Object fragment, Bundle arguments) {
        this.fragment = fragment;
        this.arguments = arguments;
    }

    @Override
    public Object getFragment() {
        return fragment;
    }

    @Override
    public Bundle getArguments() {
        return arguments;
    }
}
