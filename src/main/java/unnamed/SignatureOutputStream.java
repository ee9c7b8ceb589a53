package unnamed;

import java.io.IOException;
import java.io.OutputStream;
import java.security.Signature;
import java.security.SignatureException;

/**
 * Every written byte goes into the signature and nothing is stored, so the stream only feeds a
 * sign or verify operation.
 */
class SignatureOutputStream extends OutputStream {

    private Signature signature;

    SignatureOutputStream(Signature signature) {
        this.signature = signature;
    }

    @Override
    public void write(int oneByte) throws IOException {
        try {
            signature.update((byte) oneByte);
        } catch (SignatureException e) {
            throw new IOException(e.getMessage(), e);
        }
    }

    @Override
    public void write(byte[] buffer) throws IOException {
        write(buffer, 0, buffer.length);
    }

    @Override
    public void write(byte[] buffer, int offset, int count) throws IOException {
        try {
            signature.update(buffer, offset, count);
        } catch (SignatureException e) {
            throw new IOException(e.getMessage(), e);
        }
    }

}
