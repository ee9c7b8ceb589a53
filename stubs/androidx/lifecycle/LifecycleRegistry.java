// Stand-in for androidx.lifecycle.LifecycleRegistry: a small working replacement (keeps the state of an
// owner and moves each observer through the events up or down to that state, in the order they came).
package androidx.lifecycle;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

public class LifecycleRegistry extends Lifecycle {
    private final WeakReference<LifecycleOwner> mOwner;
    private final LinkedHashMap<LifecycleObserver, ObserverWithState> mObservers = new LinkedHashMap<>();
    private State mState = State.INITIALIZED;
    private boolean mHandling;

    public LifecycleRegistry(LifecycleOwner provider) {
        mOwner = new WeakReference<>(provider);
    }

    @Deprecated
    public void markState(State state) {
        setCurrentState(state);
    }

    public void setCurrentState(State state) {
        if (mState == state) {
            return;
        }
        if (mState == State.INITIALIZED && state == State.DESTROYED) {
            throw new IllegalStateException("no event down from INITIALIZED in component " + mOwner.get());
        }
        mState = state;
        sync();
    }

    public void handleLifecycleEvent(Event event) {
        setCurrentState(event.getTargetState());
    }

    @Override
    public State getCurrentState() {
        return mState;
    }

    public int getObserverCount() {
        return mObservers.size();
    }

    @Override
    public void addObserver(LifecycleObserver observer) {
        State initial = mState == State.DESTROYED ? State.DESTROYED : State.INITIALIZED;
        ObserverWithState statefulObserver = new ObserverWithState(observer, initial);
        if (mObservers.containsKey(observer)) {
            return;
        }
        mObservers.put(observer, statefulObserver);
        LifecycleOwner owner = mOwner.get();
        if (owner == null) {
            return;
        }
        while (statefulObserver.mState.compareTo(mState) < 0 && mObservers.containsKey(observer)) {
            Event event = Event.upFrom(statefulObserver.mState);
            if (event == null) {
                break;
            }
            statefulObserver.dispatchEvent(owner, event);
        }
    }

    @Override
    public void removeObserver(LifecycleObserver observer) {
        mObservers.remove(observer);
    }

    private void sync() {
        LifecycleOwner owner = mOwner.get();
        if (owner == null || mHandling) {
            return;
        }
        mHandling = true;
        try {
            boolean changed = true;
            while (changed) {
                changed = false;
                ArrayList<Map.Entry<LifecycleObserver, ObserverWithState>> entries = new ArrayList<>(mObservers.entrySet());
                boolean down = !entries.isEmpty() && entries.get(0).getValue().mState.compareTo(mState) > 0;
                if (down) {
                    for (int i = entries.size() - 1; i >= 0; i--) {
                        changed |= step(owner, entries.get(i));
                    }
                } else {
                    for (Map.Entry<LifecycleObserver, ObserverWithState> entry : entries) {
                        changed |= step(owner, entry);
                    }
                }
            }
        } finally {
            mHandling = false;
        }
    }

    private boolean step(LifecycleOwner owner, Map.Entry<LifecycleObserver, ObserverWithState> entry) {
        ObserverWithState observer = entry.getValue();
        if (!mObservers.containsKey(entry.getKey())) {
            return false;
        }
        int cmp = observer.mState.compareTo(mState);
        if (cmp == 0) {
            return false;
        }
        Event event = cmp < 0 ? Event.upFrom(observer.mState) : Event.downFrom(observer.mState);
        if (event == null) {
            return false;
        }
        observer.dispatchEvent(owner, event);
        return true;
    }

    static class ObserverWithState {
        State mState;
        final LifecycleEventObserver mLifecycleObserver;

        ObserverWithState(LifecycleObserver observer, State initialState) {
            mLifecycleObserver = Lifecycling.lifecycleEventObserver(observer);
            mState = initialState;
        }

        void dispatchEvent(LifecycleOwner owner, Event event) {
            State newState = event.getTargetState();
            mState = newState;
            mLifecycleObserver.onStateChanged(owner, event);
        }
    }
}
