/*
 * Reads a Diffie-Hellman public key as a fixed-length, unsigned, big-endian integer sized to the
 * modulus of the stored group parameters, and pairs it with those parameters.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;
import org.bouncycastle.crypto.params.AsymmetricKeyParameter;
import org.bouncycastle.crypto.params.DHParameters;
import org.bouncycastle.crypto.params.DHPublicKeyParameters;
import org.bouncycastle.crypto.KeyParser;

public class BigIntegerKeyReader
        implements KeyParser
{
    private DHParameters params;

    public BigIntegerKeyReader(DHParameters params)
    {
        this.params = params;
    }

    @Override
    public AsymmetricKeyParameter readKey(InputStream in)
            throws IOException
    {
        // Rounds the modulus bit length up to whole bytes: a 2048-bit p gives 256, a 2049-bit p
        // gives 257.
        int        keySizeInOctets = (params.getP().bitLength() + 7) / 8;
        byte[]     keyBytes = new byte[keySizeInOctets];

        org.bouncycastle.util.io.Streams.readFully(in, keyBytes, 0, keyBytes.length);

        // Signum 1 keeps the value non-negative even when the first byte has its top bit set.
        return new DHPublicKeyParameters(new BigInteger(1, keyBytes), params);
    }
}
