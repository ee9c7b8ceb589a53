/*
 * Takes byte frames through two calls, write and flush.
 */
package unnamed;

public interface ByteSink {

    void write(byte[] frame);

    void flush(byte[] frame);
}
