// Stand-in for androidx OnBackPressedDispatcherOwner: a small working replacement (what owns a back dispatcher).
package androidx.activity;

import androidx.lifecycle.LifecycleOwner;

public interface OnBackPressedDispatcherOwner extends LifecycleOwner {
    OnBackPressedDispatcher getOnBackPressedDispatcher();
}
