/*
 * Pairs a byte array, kept as given, with DomainParams, passing false to DomainKeyParams.
 */
package unnamed;

public class KeyBytesParams extends DomainKeyParams {

    private byte[] bytes;

    public KeyBytesParams(byte[] bytes, DomainParams param) {
        super(false,param);
        this.bytes = bytes;
    }

    public byte[] getBytes() {
        return bytes;
    }
}
