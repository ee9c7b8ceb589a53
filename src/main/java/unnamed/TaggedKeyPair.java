/*
 * CipherParams holding key, IV and count; getCount here returns the constructor's tag argument.
 */
package unnamed;

public class TaggedKeyPair extends CipherParams {
    private int count;

    public TaggedKeyPair(byte[] key, byte[] iv, int count, int tag) {
        super(key, iv, count);
        this.count = tag;
    }

    public int getCount() {
        return this.count;
    }
}
