// Stand-in for androidx TransitionValues: a small working replacement (the values a transition captured from
// one view).
package androidx.transition;

import android.view.View;

import java.util.HashMap;
import java.util.Map;

public class TransitionValues {
    public final Map<String, Object> values = new HashMap<>();
    public View view;

    @Deprecated
    public TransitionValues() {
    }

    public TransitionValues(View view) {
        this.view = view;
    }

    @Override
    public boolean equals(Object other) {
        if (other instanceof TransitionValues) {
            return view == ((TransitionValues) other).view && values.equals(((TransitionValues) other).values);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return 31 * (view == null ? 0 : view.hashCode()) + values.hashCode();
    }
}
