/*
 * Computes a MAC over appended bytes, staging them in a 4096-byte buffer and feeding the Mac in
 * 16-byte slices when the buffer would overflow or at finish. init must set the key before any
 * bytes reach the Mac. doFinalTrimmed can leave a tail of still-buffered bytes out of the MAC.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class HmacStream implements MacAlgorithm {
    private String algorithm;

    private int macLength;

    private ByteArrayOutputStream buffer;

    private Mac mac;

    public HmacStream(String algorithm) {
        this.algorithm = algorithm;
        buffer = new ByteArrayOutputStream(4096);
        try {
            mac = Mac.getInstance(algorithm);
            macLength = mac.getMacLength();
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Feeds all but the last tailLength buffered bytes, then discards the whole buffer; e.g. 40
     * bytes with tail 8 go in as 16 and 16, and the last 8 are dropped. A tail longer than the
     * buffer feeds nothing.
     */
    private void flushBuffer(int tailLength) {
        byte[] data = buffer.toByteArray();
        int size = data.length - tailLength;
        int off, len;
        for (off = 0; off < size; off += 16) {
            len = 16;
            if (off + len > size) {
                len = size - off;
            }
            mac.update(data, off, len);
        }
        buffer.reset();
    }

    @Override
    public void init(byte[] key) {
        try {
            mac.init(new SecretKeySpec(key, algorithm));
        } catch (InvalidKeyException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public int getMacLength() {
        return macLength;
    }

    @Override
    public byte[] doFinal(byte[] result) {
        if (buffer.size() > 0) {
            flushBuffer(0);
        }
        return mac.doFinal(result);
    }

    public byte[] doFinal() {
        return doFinalTrimmed(0);
    }

    /**
     * Trimming reaches only bytes still in the buffer; bytes that appendRange already flushed are
     * always in the MAC.
     */
    public byte[] doFinalTrimmed(int tailLength) {
        if (buffer.size() > 0) {
            flushBuffer(tailLength);
        }
        return mac.doFinal();
    }

    public void append(byte[] data) {
        appendRange(data, 0, data.length);
    }

    public void appendRange(byte[] data, int off, int len) {
        try {
            // Flushing first keeps the buffer within 4096 unless a single call brings more; e.g.
            // with 4000 buffered, appending 200 flushes the 4000 and keeps the 200.
            if (buffer.size() + len > 4096) {
                flushBuffer(0);
            }
            buffer.write(data, off, len);
        } catch (IllegalStateException e) {
            throw new RuntimeException(e);
        }
    }
}
