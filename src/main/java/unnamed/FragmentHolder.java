package unnamed;

import androidx.fragment.app.Fragment;

/**
 * Holds a fragment for the code that works with it.
 */
public class FragmentHolder {
    private final Fragment fragment;

    protected FragmentHolder(Fragment fragment) {
        this.fragment = fragment;
    }

    public Fragment getFragment() {
        return fragment;
    }
}
