package unnamed;

/**
 * One link of a chain of animated items, known by its position in the chain.
 */
public class ChainNode {
    private final int index;

    public ChainNode(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }
}
