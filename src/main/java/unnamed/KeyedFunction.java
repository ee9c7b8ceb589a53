package unnamed;

/**
 * A function of one input under a key fixed when it was made: each call maps the input to an output
 * of the size the underlying engine gives.
 */
public interface KeyedFunction {
    byte[] process(byte[] input);

    int getBlockSize();
}
