/*
 * Callback interface told of a fragment attach, receiving both the fragment and the manager it was
 * attached through.
 */
package unnamed;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

public interface FragmentListener {
    @Keep
    void onFragmentAttached(@NonNull FragmentManager fragmentManager, @NonNull Fragment fragment);
}
