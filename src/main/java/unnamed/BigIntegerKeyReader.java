package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;

public class BigIntegerKeyReader
        implements PublicKeyParser
{
    private DHParameterSet params;

    public BigIntegerKeyReader(DHParameterSet params)
    {
        this.params = params;
    }

    @Override
    public AlgorithmParams2 readKey(InputStream in)
            throws IOException
    {
        // Key length is the prime's bit length rounded up to whole bytes; for example, 2048 bits
        // gives 256 bytes and 2047 bits also gives 256.
        int        keySizeInOctets = (params.getPrime().bitLength() + 7) / 8;
        byte[]     keyBytes = new byte[keySizeInOctets];

        StreamUtils.readFully(in, keyBytes, 0, keyBytes.length);

        // Signum 1 reads the bytes as unsigned big-endian, so a set top bit never yields a
        // negative value.
        return new DhPublicKey(new BigInteger(1, keyBytes), params);
    }
}
