/*
 * Input stream that hands reading, closing and buffer access to an AbstractZipDecryptInputStream
 * delegate, so each read form defined here ends in the delegate's three-argument read.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.io.PushbackInputStream;

abstract class DelegatingInputStream
        extends InputStream
{
    protected byte[] singleByteBuffer = new byte[1];
    private AbstractZipDecryptInputStream<?> delegate;

    public DelegatingInputStream(AbstractZipDecryptInputStream<?> delegate)
    {
        this.delegate = delegate;
    }

    @Override
    public int read()
            throws IOException
    {
        // Reads through the one-byte scratch array and masks with 0xFF, so a byte such as 0xFE
        // comes back as 254 rather than -2 and -1 stays reserved for end of stream.
        return read(singleByteBuffer) == -1 ? -1 : singleByteBuffer[0] & 0xFF;
    }

    @Override
    public int read(byte[] b)
            throws IOException
    {
        return read(b, 0, b.length);
    }

    @Override
    public int read(byte[] b, int off, int len)
            throws IOException
    {
        return delegate.read(b, off, len);
    }

    public void attachStream(InputStream stream, int bufferSize)
            throws IOException
    {
        delegate.onHeaderRead(stream, bufferSize);
    }

    @Override
    public void close()
            throws IOException
    {
        delegate.close();
    }

    protected byte[] getBuffer()
    {
        return delegate.getBuffer();
    }

    public int readPushback(PushbackInputStream in)
            throws IOException
    {
        return 0;
    }
}
