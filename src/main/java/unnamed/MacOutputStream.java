/*
 * Lets code that writes to an OutputStream feed bytes into a Mac. computeDigest finishes the MAC
 * over everything written, returns it, and resets the Mac.
 */
package unnamed;

import java.io.IOException;
import java.io.OutputStream;

import javax.crypto.Mac;

public final class MacOutputStream extends OutputStream {

    private Mac mac;

    public MacOutputStream(Mac mac) {
        this.mac = mac;
    }

    public byte[] computeDigest() {
        return mac.doFinal();
    }

    @Override
    public void write(int i) throws IOException {
        mac.update((byte) i);
    }

    @Override
    public void write(byte[] data, int off, int len) throws IOException {
        mac.update(data, off, len);
    }
}
