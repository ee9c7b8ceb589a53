package unnamed;

/**
 * A link of an animated chain that has a value and moves with a velocity, such as the offset of
 * an item that follows its neighbour on a spring.
 */
public class PhysicalNode extends ChainNode {
    private float value;

    private float velocity;

    public PhysicalNode(int index) {
        super(index);
    }

    public float getValue() {
        return value;
    }

    public float getVelocity() {
        return velocity;
    }

    /**
     * Puts the node at value, moving with velocity.
     */
    public void resetNode(float value, float velocity) {
        this.value = value;
        this.velocity = velocity;
    }
}
