/*
 * Chain helper for ConstraintLayout's state API that stores a bias, default 0.5, and a chain
 * style, default SPREAD, through setters that return this for chaining.
 */
package unnamed;

import androidx.constraintlayout.core.state.HelperReference;
import androidx.constraintlayout.core.state.State;

public class ChainHelper extends HelperReference {
    protected float bias = 0.5f;
    protected State.Chain chainStyle = State.Chain.SPREAD;

    public ChainHelper(State state, State.Helper type) {
        super(state, type);
    }

    @Override
    public ChainHelper bias(float bias) {
        this.bias = bias;
        return this;
    }

    public float getBias() {
        return bias;
    }

    /**
     * Returns SPREAD whatever setChainStyle stored; the chosen style lives only in the chainStyle
     * field.
     */
    public State.Chain getDefaultChainStyle() {
        return State.Chain.SPREAD;
    }

    public ChainHelper setChainStyle(State.Chain style) {
        this.chainStyle = style;
        return this;
    }
}
