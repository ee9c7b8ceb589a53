// Stand-in for androidx FragmentManager: a small working replacement (adds, removes, shows and hides the
// fragments of an activity or a parent fragment and moves them to their host's state).
package androidx.fragment.app;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class FragmentManager {
    private final ArrayList<Fragment> mAdded = new ArrayList<>();
    private final ArrayList<Transaction> mPending = new ArrayList<>();
    private final CopyOnWriteArrayList<CallbacksRecord> mLifecycleCallbacks = new CopyOnWriteArrayList<>();
    private final Fragment mParent;
    private FragmentActivity mHost;
    private int mCurState = Fragment.INITIALIZING;
    private boolean mStateSaved;
    private boolean mDestroyed;
    private boolean mExecuting;
    private Handler mHandler;
    private final Runnable mExecCommit = this::execPendingActions;

    FragmentManager(Fragment parent) {
        mParent = parent;
    }

    void attachHost(FragmentActivity host) {
        mHost = host;
    }

    public FragmentTransaction beginTransaction() {
        return new Transaction();
    }

    public boolean executePendingTransactions() {
        return execPendingActions();
    }

    public boolean isStateSaved() {
        return mStateSaved;
    }

    public boolean isDestroyed() {
        return mDestroyed;
    }

    public List<Fragment> getFragments() {
        return Collections.unmodifiableList(new ArrayList<>(mAdded));
    }

    public Fragment findFragmentByTag(String tag) {
        if (tag == null) {
            return null;
        }
        for (int i = mAdded.size() - 1; i >= 0; i--) {
            if (tag.equals(mAdded.get(i).mTag)) {
                return mAdded.get(i);
            }
        }
        return null;
    }

    public Fragment findFragmentById(int id) {
        for (int i = mAdded.size() - 1; i >= 0; i--) {
            if (mAdded.get(i).mFragmentId == id) {
                return mAdded.get(i);
            }
        }
        return null;
    }

    private static final String FRAGMENT_INDEX = "androidx.fragment:index";

    public void putFragment(Bundle bundle, String key, Fragment fragment) {
        int index = mAdded.indexOf(fragment);
        if (fragment.mFragmentManager != this || index < 0) {
            throw new IllegalStateException("Fragment " + fragment + " is not currently in the FragmentManager");
        }
        bundle.putInt(key, index);
        bundle.putInt(key + FRAGMENT_INDEX, System.identityHashCode(fragment));
    }

    public Fragment getFragment(Bundle bundle, String key) {
        if (!bundle.containsKey(key)) {
            return null;
        }
        int identity = bundle.getInt(key + FRAGMENT_INDEX);
        for (Fragment fragment : mAdded) {
            if (System.identityHashCode(fragment) == identity) {
                return fragment;
            }
        }
        int index = bundle.getInt(key);
        if (index >= 0 && index < mAdded.size()) {
            return mAdded.get(index);
        }
        throw new IllegalStateException("Fragment no longer exists for key " + key + ": index " + index);
    }

    public void registerFragmentLifecycleCallbacks(FragmentLifecycleCallbacks cb, boolean recursive) {
        mLifecycleCallbacks.add(new CallbacksRecord(cb, recursive));
    }

    public void unregisterFragmentLifecycleCallbacks(FragmentLifecycleCallbacks cb) {
        for (CallbacksRecord record : mLifecycleCallbacks) {
            if (record.callbacks == cb) {
                mLifecycleCallbacks.remove(record);
            }
        }
    }

    // ---------------------------------------------------------------- state

    void dispatchState(int state) {
        mCurState = state;
        if (state >= Fragment.CREATED) {
            mStateSaved = false;
        }
        if (state == Fragment.INITIALIZING) {
            mDestroyed = true;
        }
        execPendingActions();
        for (Fragment fragment : new ArrayList<>(mAdded)) {
            moveToState(fragment, state);
        }
    }

    void dispatchSaveState() {
        mStateSaved = true;
    }

    private ViewGroup findContainer(Fragment fragment) {
        if (fragment.mContainerId == 0) {
            return null;
        }
        View view = null;
        if (mParent != null && mParent.getView() != null) {
            view = mParent.getView().findViewById(fragment.mContainerId);
        } else if (mHost != null) {
            view = mHost.findViewById(fragment.mContainerId);
        }
        if (view == null && mHost != null && mParent != null) {
            view = mHost.findViewById(fragment.mContainerId);
        }
        if (view != null && !(view instanceof ViewGroup)) {
            throw new IllegalArgumentException("View " + view + " for fragment " + fragment + " is not a ViewGroup");
        }
        return (ViewGroup) view;
    }

    void moveToState(Fragment f, int newState) {
        if (!f.mAdded || f.mDetached) {
            newState = Math.min(newState, f.mDetached ? Fragment.CREATED : Fragment.INITIALIZING);
        }
        if (f.mRemoving) {
            newState = Math.min(newState, Fragment.INITIALIZING);
        }
        while (f.mState < newState) {
            switch (f.mState) {
                case Fragment.INITIALIZING:
                    if (mHost == null) {
                        return;
                    }
                    f.mFragmentManager = this;
                    f.mParentFragment = mParent;
                    f.performAttach(mHost);
                    dispatchAttached(f);
                    break;
                case Fragment.ATTACHED:
                    f.performCreate(f.mSavedFragmentState);
                    dispatchCreated(f);
                    break;
                case Fragment.CREATED:
                    f.performCreateView(findContainer(f));
                    if (f.mView != null) {
                        dispatchViewCreated(f);
                    }
                    break;
                case Fragment.VIEW_CREATED:
                    f.performStart();
                    dispatchStarted(f);
                    break;
                case Fragment.STARTED:
                    f.performResume();
                    dispatchResumed(f);
                    break;
                default:
                    return;
            }
        }
        while (f.mState > newState) {
            switch (f.mState) {
                case Fragment.RESUMED:
                    f.performPause();
                    dispatchPaused(f);
                    break;
                case Fragment.STARTED:
                    f.performStop();
                    dispatchStopped(f);
                    break;
                case Fragment.VIEW_CREATED:
                    f.performDestroyView();
                    dispatchViewDestroyed(f);
                    break;
                case Fragment.CREATED:
                    f.performDestroy();
                    dispatchDestroyed(f);
                    break;
                case Fragment.ATTACHED:
                    f.performDetach();
                    dispatchDetached(f);
                    f.mFragmentManager = null;
                    break;
                default:
                    return;
            }
        }
    }

    // ---------------------------------------------------------------- transactions

    boolean execPendingActions() {
        if (mExecuting) {
            return false;
        }
        boolean didSomething = false;
        mExecuting = true;
        try {
            while (!mPending.isEmpty()) {
                Transaction transaction = mPending.remove(0);
                transaction.run();
                didSomething = true;
            }
        } finally {
            mExecuting = false;
        }
        return didSomething;
    }

    private void scheduleCommit(Transaction transaction) {
        mPending.add(transaction);
        if (mHandler == null) {
            mHandler = new Handler(Looper.getMainLooper());
        }
        mHandler.removeCallbacks(mExecCommit);
        mHandler.post(mExecCommit);
    }

    private void addFragment(Fragment fragment) {
        if (mAdded.contains(fragment)) {
            throw new IllegalStateException("Fragment already added: " + fragment);
        }
        mAdded.add(fragment);
        fragment.mAdded = true;
        fragment.mRemoving = false;
        fragment.mFragmentManager = this;
        moveToState(fragment, mCurState);
    }

    private void removeFragment(Fragment fragment) {
        if (!mAdded.contains(fragment)) {
            return;
        }
        fragment.mRemoving = true;
        moveToState(fragment, Fragment.INITIALIZING);
        mAdded.remove(fragment);
        fragment.mAdded = false;
        fragment.mRemoving = false;
    }

    private void setHidden(Fragment fragment, boolean hidden) {
        if (fragment.mHidden == hidden) {
            return;
        }
        fragment.mHidden = hidden;
        if (fragment.mView != null) {
            fragment.mView.setVisibility(hidden ? View.GONE : View.VISIBLE);
        }
        fragment.onHiddenChanged(hidden);
    }

    private class Transaction extends FragmentTransaction {
        @Override
        public int commit() {
            return commitInternal(false);
        }

        @Override
        public int commitAllowingStateLoss() {
            return commitInternal(true);
        }

        private int commitInternal(boolean allowStateLoss) {
            if (mCommitted) {
                throw new IllegalStateException("commit already called");
            }
            if (!allowStateLoss && mStateSaved) {
                throw new IllegalStateException("Can not perform this action after onSaveInstanceState");
            }
            mCommitted = true;
            scheduleCommit(this);
            return -1;
        }

        @Override
        public void commitNow() {
            if (!mStateSaved) {
                commitNowAllowingStateLoss();
            } else {
                throw new IllegalStateException("Can not perform this action after onSaveInstanceState");
            }
        }

        @Override
        public void commitNowAllowingStateLoss() {
            if (mCommitted) {
                throw new IllegalStateException("commit already called");
            }
            mCommitted = true;
            execPendingActions();
            run();
        }

        void run() {
            for (Op op : mOps) {
                Fragment f = op.fragment;
                switch (op.cmd) {
                    case OP_ADD:
                        addFragment(f);
                        break;
                    case OP_REPLACE:
                        for (Fragment old : new ArrayList<>(mAdded)) {
                            if (old != f && old.mContainerId == f.mContainerId) {
                                removeFragment(old);
                            }
                        }
                        if (!mAdded.contains(f)) {
                            addFragment(f);
                        }
                        break;
                    case OP_REMOVE:
                        removeFragment(f);
                        break;
                    case OP_HIDE:
                        setHidden(f, true);
                        break;
                    case OP_SHOW:
                        setHidden(f, false);
                        break;
                    case OP_DETACH:
                        f.mDetached = true;
                        moveToState(f, Fragment.CREATED);
                        break;
                    case OP_ATTACH:
                        f.mDetached = false;
                        moveToState(f, mCurState);
                        break;
                    default:
                        break;
                }
            }
        }
    }

    // ---------------------------------------------------------------- lifecycle callbacks

    private static final class CallbacksRecord {
        final FragmentLifecycleCallbacks callbacks;
        final boolean recursive;

        CallbacksRecord(FragmentLifecycleCallbacks callbacks, boolean recursive) {
            this.callbacks = callbacks;
            this.recursive = recursive;
        }
    }

    private interface Dispatch {
        void call(FragmentLifecycleCallbacks callbacks, FragmentManager fm, Fragment f);
    }

    private void dispatch(Fragment f, Dispatch dispatch, boolean onlyRecursive) {
        if (mParent != null && mParent.mFragmentManager != null) {
            mParent.mFragmentManager.dispatch(f, dispatch, true);
        }
        for (CallbacksRecord record : mLifecycleCallbacks) {
            if (!onlyRecursive || record.recursive) {
                dispatch.call(record.callbacks, this, f);
            }
        }
    }

    private void dispatchAttached(Fragment f) {
        dispatch(f, (cb, fm, fr) -> cb.onFragmentAttached(fm, fr, mHost), false);
    }

    private void dispatchCreated(Fragment f) {
        dispatch(f, (cb, fm, fr) -> cb.onFragmentCreated(fm, fr, fr.mSavedFragmentState), false);
    }

    private void dispatchViewCreated(Fragment f) {
        dispatch(f, (cb, fm, fr) -> cb.onFragmentViewCreated(fm, fr, fr.mView, fr.mSavedFragmentState), false);
    }

    private void dispatchStarted(Fragment f) {
        dispatch(f, FragmentLifecycleCallbacks::onFragmentStarted, false);
    }

    private void dispatchResumed(Fragment f) {
        dispatch(f, FragmentLifecycleCallbacks::onFragmentResumed, false);
    }

    private void dispatchPaused(Fragment f) {
        dispatch(f, FragmentLifecycleCallbacks::onFragmentPaused, false);
    }

    private void dispatchStopped(Fragment f) {
        dispatch(f, FragmentLifecycleCallbacks::onFragmentStopped, false);
    }

    private void dispatchViewDestroyed(Fragment f) {
        dispatch(f, FragmentLifecycleCallbacks::onFragmentViewDestroyed, false);
    }

    private void dispatchDestroyed(Fragment f) {
        dispatch(f, FragmentLifecycleCallbacks::onFragmentDestroyed, false);
    }

    private void dispatchDetached(Fragment f) {
        dispatch(f, FragmentLifecycleCallbacks::onFragmentDetached, false);
    }

    /** Told of each fragment's lifecycle steps in a manager. */
    public abstract static class FragmentLifecycleCallbacks {
        public void onFragmentAttached(FragmentManager fm, Fragment f, android.content.Context context) {
        }

        public void onFragmentCreated(FragmentManager fm, Fragment f, Bundle savedInstanceState) {
        }

        public void onFragmentViewCreated(FragmentManager fm, Fragment f, View v, Bundle savedInstanceState) {
        }

        public void onFragmentStarted(FragmentManager fm, Fragment f) {
        }

        public void onFragmentResumed(FragmentManager fm, Fragment f) {
        }

        public void onFragmentPaused(FragmentManager fm, Fragment f) {
        }

        public void onFragmentStopped(FragmentManager fm, Fragment f) {
        }

        public void onFragmentViewDestroyed(FragmentManager fm, Fragment f) {
        }

        public void onFragmentDestroyed(FragmentManager fm, Fragment f) {
        }

        public void onFragmentDetached(FragmentManager fm, Fragment f) {
        }
    }
}
