/*
 * Tracks an expanded flag and an expanded-component view id for a view, and saves and restores
 * both through a Bundle. Whenever the expanded state changes, it tells an enclosing
 * CoordinatorLayout so that dependent views can update.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;
import android.view.ViewParent;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.annotation.IdRes;

public final class ExpandableViewHelper {

  @NonNullValue private final View view;

  private boolean expanded = false;

  @IdRes private int expandedComponentIdHint = 0;

  public ExpandableViewHelper(@NonNullValue Expandable expandable) {
    // The Expandable passed in must itself be a View, otherwise this cast throws
    // ClassCastException.
    this.view = (View) expandable;
  }

  /**
   * Does nothing if the view is detached or if its parent is not a CoordinatorLayout.
   */
  private void notifyCoordinatorLayout() {
    ViewParent viewParent = view.getParent();
    if (viewParent instanceof CoordinatorLayout) {
      ((CoordinatorLayout) viewParent).dispatchDependentViewsChanged(view);
    }
  }

  @IdRes
  public int getExpandedComponentIdHint() {
    return expandedComponentIdHint;
  }

  public boolean isExpanded() {
    return expanded;
  }

  public void onRestoreInstanceState(@NonNullValue Bundle expandableState) {
    expanded = expandableState.getBoolean("expanded", false);
    expandedComponentIdHint = expandableState.getInt("expandedComponentIdHint", 0);
    // Restoring a collapsed state does not notify dependent views.
    if (expanded) {
      notifyCoordinatorLayout();
    }
  }

  @NonNullValue
  public Bundle onSaveInstanceState() {
    Bundle state = new Bundle();
    state.putBoolean("expanded", expanded);
    state.putInt("expandedComponentIdHint", expandedComponentIdHint);
    return state;
  }

  /**
   * Returns true and notifies only when the value actually changes; setting the same state again
   * returns false.
   */
  public boolean setExpanded(boolean expanded) {
    if (this.expanded != expanded) {
      this.expanded = expanded;
      notifyCoordinatorLayout();
      return true;
    }
    return false;
  }

  public void setExpandedComponentIdHint(@IdRes int expandedComponentIdHint) {
    this.expandedComponentIdHint = expandedComponentIdHint;
  }
}
