/*
 * Pairs a CipherParameters object with its own copy of a byte range, for passing both as one
 * parameter object.
 */
package unnamed;

import org.bouncycastle.crypto.CipherParameters;

public class WrappedBytes
    implements CipherParameters
{
    private byte[] data;
    private CipherParameters source;

    public WrappedBytes(CipherParameters source, byte[] data)
    {
        // Copies the whole array; a null array throws NullPointerException.
        this(source, data, 0, data.length);
    }

    public WrappedBytes(CipherParameters source, byte[] data, int off, int len)
    {
        super();

        this.data = new byte[len];
        this.source = source;

        System.arraycopy(data, off, this.data, 0, len);
    }

    public CipherParameters getSource()
    {
        return source;
    }

    public byte[] getData()
    {
        // Returns the internal array itself, so writes to it change the stored data.
        return data;
    }
}
