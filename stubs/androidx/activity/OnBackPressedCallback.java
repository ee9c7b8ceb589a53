// Stand-in for androidx OnBackPressedCallback: a small working replacement (a back handler that can be
// switched on and off and removed).
package androidx.activity;

import java.util.concurrent.CopyOnWriteArrayList;

public abstract class OnBackPressedCallback {
    private boolean mEnabled;
    private final CopyOnWriteArrayList<Runnable> mCancellables = new CopyOnWriteArrayList<>();

    public OnBackPressedCallback(boolean enabled) {
        mEnabled = enabled;
    }

    public final void setEnabled(boolean enabled) {
        mEnabled = enabled;
    }

    public final boolean isEnabled() {
        return mEnabled;
    }

    public final void remove() {
        for (Runnable cancellable : mCancellables) {
            cancellable.run();
        }
        mCancellables.clear();
    }

    public abstract void handleOnBackPressed();

    void addCancellable(Runnable cancellable) {
        mCancellables.add(cancellable);
    }
}
