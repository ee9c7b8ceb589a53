/*
 * Records how to find a given fragment again and later finds it from the activity's support
 * fragment manager. A fragment with a tag is found by that tag. An untagged fragment in a child
 * manager gets this finder's hashCode stamped into its arguments, and is found by a depth-first
 * scan for that value. An untagged fragment in the activity's manager is saved as a reference in
 * savedArgs and read back with getFragment.
 */
package unnamed;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

public abstract class FragmentFinder<T> extends FragmentLocator<T> {
  private static final String TAG_KEY = "hmf:__saved__tag__";

  /**
   * True when the fragment's manager differs from the activity's support manager; stays false if
   * the fragment had no activity.
   */
  private boolean inChildManager;

  private String tag;

  private Bundle savedArgs = new Bundle();

  // Marks the fragment so it can be found again: by its tag, by an argument holding
  // this instance's hash code, or through the fragment manager's saved state bundle.
  protected FragmentFinder(Fragment fragment) {
    if (fragment.getActivity() != null) {
      inChildManager = fragment.getFragmentManager() != fragment.getActivity().getSupportFragmentManager();
    }
    tag = fragment.getTag();
    if (tag != null) {
      // A tag is enough to find the fragment, so no other marker is written.
      return;
    }
    if (inChildManager) {
      Bundle bundle = fragment.getArguments();
      if (bundle == null) {
        bundle = new Bundle();
        fragment.setArguments(bundle);
      }
      bundle.putInt(TAG_KEY, hashCode());
    } else if (fragment.getFragmentManager() != null) {
      fragment.getFragmentManager().putFragment(savedArgs, TAG_KEY, fragment);
    }

  }

  /**
   * Depth-first over the manager and its child managers; returns null when no fragment in the tree
   * holds this finder's hash. A fragment whose arguments lack the key reads as 0, so it matches
   * only if hashCode() is 0.
   */
  private Fragment findByBundleTag(FragmentManager fragmentManager) {
    Fragment fragment = null;
    for (Fragment binding : fragmentManager.getFragments()) {
      fragment = binding;
      if (fragment.getArguments() != null && fragment.getArguments().getInt(TAG_KEY) == hashCode()) {
        break;
      }
      fragment = findByBundleTag(fragment.getChildFragmentManager());
      if (fragment != null) {
        break;
      }
    }
    return fragment;
  }

  /**
   * Checks this manager's own tag lookup first, then recurses into each fragment's child manager
   * in list order.
   */
  private Fragment findByTag(FragmentManager fragmentManager) {
    Fragment findFragmentByTag = fragmentManager.findFragmentByTag(tag);
    if (findFragmentByTag != null) {
      return findFragmentByTag;
    }
    for (Fragment fragment : fragmentManager.getFragments()) {
      findFragmentByTag = findByTag(fragment.getChildFragmentManager());
      if (findFragmentByTag != null) {
        return findFragmentByTag;
      }
    }
    return null;
  }

  public <R extends Fragment> R findFragment() {
    FragmentManager fragmentManager = ((FragmentActivity) getActivity()).getSupportFragmentManager();
    Fragment findByTag;
    if (tag != null) {
      findByTag = findByTag(fragmentManager);
    } else if (!inChildManager) {
      findByTag = fragmentManager.getFragment(savedArgs, TAG_KEY);
    } else {
      findByTag = findByBundleTag(fragmentManager);
    }
    // The cast to R is unchecked, so a wrong type surfaces as ClassCastException where the caller
    // uses the result.
    return findByTag == null ? null : (R) findByTag;
  }
}
