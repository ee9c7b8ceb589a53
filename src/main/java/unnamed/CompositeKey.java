/*
 * Holds a private key made of a Kyber768 component key and an X25519 private key, and converts it
 * to and from one byte array. The encoding is the first part's bytes followed by the 32-byte
 * X25519 key.
 */
package unnamed;

import org.bouncycastle.crypto.params.AsymmetricKeyParameter;
import org.bouncycastle.crypto.params.X25519PrivateKeyParameters;

public class CompositeKey
    extends CompositeBase
{
    private final ComponentKey firstPart;
    private final X25519PrivateKeyParameters secondPart;

    /**
     * The casts throw unless the arguments are ComponentKey and X25519PrivateKeyParameters.
     */
    CompositeKey(AsymmetricKeyParameter firstPart, AsymmetricKeyParameter secondPart)
    {
        super(true);

        this.firstPart = ((ComponentKey)firstPart);
        this.secondPart = ((X25519PrivateKeyParameters)secondPart);
    }

    public CompositeKey(byte[] encoding)
    {
        super(false);

        // Everything except the last 32 bytes becomes the first part, so a 100-byte encoding gives
        // bytes 0 to 67 here.
        this.firstPart = new ComponentKey(KyberParameters.KYBER768, ByteUtils.copyOfRange(encoding, 0, encoding.length - 32));
        // The X25519 key is read as 32 bytes from that offset, so bytes 68 to 99 in the 100-byte
        // example.
        this.secondPart = new X25519PrivateKeyParameters(encoding, encoding.length - 32);
    }

    ComponentKey getFirstPart()
    {
        return firstPart;
    }

    X25519PrivateKeyParameters getSecondPart()
    {
        return secondPart;
    }

    public byte[] getEncoded()
    {
        return ByteUtils.concatenate(firstPart.getEncoded(), secondPart.getEncoded());
    }
}
