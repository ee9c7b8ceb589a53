package unnamed;

import java.io.IOException;
import java.io.OutputStream;

import javax.crypto.Mac;

/**
 * Every written byte goes into the MAC and nothing is stored, so the stream only produces a tag.
 */
class MacOutputStream2 extends OutputStream {

    private Mac mac;

    MacOutputStream2(Mac mac) {
        this.mac = mac;
    }

    @Override
    public void write(int oneByte) throws IOException {
        mac.update((byte) oneByte);
    }

    @Override
    public void write(byte[] buffer) throws IOException {
        mac.update(buffer);
    }

    @Override
    public void write(byte[] buffer, int offset, int count) throws IOException {
        mac.update(buffer, offset, count);
    }

}
