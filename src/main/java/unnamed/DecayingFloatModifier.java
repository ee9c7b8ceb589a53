/*
 * Scales a value by (index + 1)^-factor and leaves index 0 unchanged; for example, factor 1 halves
 * the value at index 1 and divides it by three at index 2.
 */
package unnamed;

public class DecayingFloatModifier implements Modifier<Float> {
    private float factor;

    public DecayingFloatModifier(float factor) {
        this.factor = factor;
    }

    public float getFactor() {
        return factor;
    }

    public DecayingFloatModifier setFactor(float factor) {
        this.factor = factor;
        return this;
    }

    @Override
    public Float modify(Float value, int index) {
        return index == 0 ? value : (float) Math.pow(index + 1, -factor * 1.f) * value;
    }
}
