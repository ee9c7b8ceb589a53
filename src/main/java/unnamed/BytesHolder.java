/*
 * Wraps a byte array as Bouncy Castle DerivationParameters; getData returns the stored array
 * itself.
 */
package unnamed;

import org.bouncycastle.crypto.DerivationParameters;

public class BytesHolder implements DerivationParameters
{
    byte[] data;

    public BytesHolder(byte[] data)
    {
        this.data = data;
    }

    public byte[] getData()
    {
        return data;
    }
}
