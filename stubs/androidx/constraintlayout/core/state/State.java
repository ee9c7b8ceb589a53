// Stand-in for androidx constraintlayout core State: a small working replacement (the references of a
// constraint set, by key, with the helper and chain kinds).
package androidx.constraintlayout.core.state;

import java.util.HashMap;

public class State {
    public static final Integer PARENT = 0;

    /** Kinds of helper. */
    public enum Helper {
        HORIZONTAL_CHAIN, VERTICAL_CHAIN, ALIGN_HORIZONTALLY, ALIGN_VERTICALLY, BARRIER, LAYER, FLOW
    }

    /** Chain styles. */
    public enum Chain {
        SPREAD, SPREAD_INSIDE, PACKED
    }

    protected HashMap<Object, HelperReference> mHelperReferences = new HashMap<>();
    private int mNumHelpers = 0;

    public State() {
    }

    public void reset() {
        mHelperReferences.clear();
        mNumHelpers = 0;
    }

    String createHelperKey() {
        return "__HELPER_KEY_" + mNumHelpers++ + "__";
    }

    public HelperReference helper(Object key, Helper type) {
        if (key == null) {
            key = createHelperKey();
        }
        HelperReference reference = mHelperReferences.get(key);
        if (reference == null) {
            reference = new HelperReference(this, type);
            reference.setKey(key);
            mHelperReferences.put(key, reference);
        }
        return reference;
    }
}
