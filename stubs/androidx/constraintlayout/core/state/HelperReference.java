// Stand-in for androidx constraintlayout core HelperReference: a small working replacement (a helper of a
// State: its kind, the keys it references and its bias).
package androidx.constraintlayout.core.state;

import java.util.ArrayList;
import java.util.Collections;

public class HelperReference {
    protected final State mHelperState;
    final State.Helper mType;
    protected ArrayList<Object> mReferences = new ArrayList<>();
    private Object mKey;
    private float mBias = 0.5f;

    public HelperReference(State state, State.Helper type) {
        mHelperState = state;
        mType = type;
    }

    public State.Helper getType() {
        return mType;
    }

    public void setKey(Object key) {
        mKey = key;
    }

    public Object getKey() {
        return mKey;
    }

    public HelperReference add(Object... objects) {
        Collections.addAll(mReferences, objects);
        return this;
    }

    public HelperReference bias(float value) {
        mBias = value;
        return this;
    }

    public float getBiasValue() {
        return mBias;
    }
}
