package unnamed;

/**
 * One ad slot of a native ad request: its id and how many ads are wanted.
 */
public class AdSlot extends AdRequestParams {
    public void setCount(int count) {
        setAdCount(count);
    }
}
