/*
 * Wraps an AndroidX Fragment as a FragmentHolder, either directly or by unwrapping an HMF UI
 * fragment proxy.
 */
package unnamed;

import androidx.fragment.app.Fragment;

@Deprecated
public final class FragmentBridge extends FragmentHolder {

    private FragmentBridge(Fragment fragment) {
        super(fragment);
    }

    public static FragmentBridge fromFragment(Fragment fragment) {
        return new FragmentBridge(fragment);
    }

    /**
     * Only an HmfFragmentProxy whose inner object is a Fragment is accepted; anything else throws
     * ClassCastException. The proxy's arguments are set on the inner fragment before it is
     * wrapped.
     */
    public static FragmentBridge fromHmfFragment(com.huawei.hmf.services.ui.UIFragment hmfFragment) {
        if (!(hmfFragment instanceof HmfFragmentProxy)) {
            throw new ClassCastException("Fragment must be android.support.v4.app.Fragment");
        }
        HmfFragmentProxy proxy = (HmfFragmentProxy) hmfFragment;
        if (!(proxy.getFragment() instanceof Fragment)) {
            throw new ClassCastException("Fragment must be android.support.v4.app.Fragment");
        }
        Fragment fragment = (Fragment) proxy.getFragment();
        fragment.setArguments(proxy.getArguments());
        return fromFragment(fragment);
    }
}
