/*
 * Holds a data array, an int size and an optional second array so they can be passed wherever
 * Bouncy Castle expects DerivationParameters.
 */
package unnamed;

import org.bouncycastle.crypto.DerivationParameters;

public class ByteBundle
    implements DerivationParameters
{
    private final byte[] data;
    private final byte[] extra;
    private final int size;

    public ByteBundle(byte[] data, int size)
    {
        // The extra array is left null by this constructor.
        this(data, size, null);
    }

    public ByteBundle(byte[] data, int size, byte[] extra)
    {
        this.data = data;
        this.size = size;
        this.extra = extra;
    }

    public byte[] getExtra()
    {
        return extra;
    }

    public int getSize()
    {
        return size;
    }

    public byte[] getData()
    {
        return data;
    }
}
