/*
 * Reads raw entry bytes from a RawZipFile and passes every chunk to a decryptor of type T, which
 * subclasses build in createDecryptor. For DEFLATE entries each chunk is also copied into a buffer
 * that getBuffer exposes. Single-byte and whole-array reads both route through read(byte[], int,
 * int). close closes the underlying zip file.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;

import net.lingala.zip4j.model.enums.CompressionMethod;
import net.lingala.zip4j.model.LocalFileHeader;

abstract class AbstractZipDecryptInputStream<T extends ZipBytesWriter> extends InputStream {

    private RawZipFile zipFile;
    private T decryptor;
    private LocalFileHeader localFileHeader;
    private byte[] decompressBuffer;
    /**
     * Reused by read() so a single-byte read takes the same path as an array read.
     */
    private byte[] singleByteBuffer = new byte[1];


    @Override
    public int read() throws IOException {
        if (read(singleByteBuffer) == -1) {
            return -1;
        }

        // Masking to 0..255 makes a 0xFF byte return 255 rather than -1, which callers would take
        // for end of stream.
        return singleByteBuffer[0] & 0xff;
    }


    @Override
    public int read(byte[] b) throws IOException {
        return read(b, 0, b.length);
    }


    @Override
    public int read(byte[] b, int off, int len) throws IOException {
        int readLen = ZipReadUtils.readInto(zipFile, b, off, len);

        // A result of zero or -1 skips both the buffer copy and the decryptor.
        if (readLen > 0) {
            copyToBuffer(b, off, readLen);
            // The chunk reaches the decryptor only after it has been copied into the decompress
            // buffer.
            decryptor.write(b, off, readLen);
        }
        return readLen;
    }


    public AbstractZipDecryptInputStream(RawZipFile zipFile, LocalFileHeader localFileHeader, char[] password,
                                         int buffSize, boolean checkHeader) throws IOException {
        this.zipFile = zipFile;
        // Runs before this.localFileHeader is assigned, so an override must use its localFileHeader
        // parameter and not getLocalFileHeader().
        this.decryptor = createDecryptor(localFileHeader, password, checkHeader);
        this.localFileHeader = localFileHeader;
        CompressionMethod compressionMethod = ZipReadUtils.getCompressionMethod(localFileHeader);
        if (compressionMethod.equals(CompressionMethod.DEFLATE)) {
            // Stays null for any other compression method, which makes copyToBuffer do nothing and
            // getBuffer return null.
            decompressBuffer = new byte[buffSize];
        }
    }


    /**
     * Empty hook that subclasses may override; nothing in this class calls it.
     */
    protected void onHeaderRead(InputStream in, int headerLen) throws IOException {

    }


    @Override
    public void close() throws IOException {
        zipFile.close();
    }


    private void copyToBuffer(byte[] b, int off, int readLen) {
        if (decompressBuffer != null) {
            // Each read overwrites from index 0, so the buffer holds only the latest chunk, and
            // readLen must fit within buffSize.
            System.arraycopy(b, off, decompressBuffer, 0, readLen);
        }
    }


    public T getDecryptor() {
        return decryptor;
    }


    public byte[] getBuffer() {
        return decompressBuffer;
    }


    public LocalFileHeader getLocalFileHeader() {
        return localFileHeader;
    }


    protected long getBytesRead() {
        // Reports the zip file's current offset rather than a count kept by this stream.
        return zipFile.getOffset();
    }


    protected int readRaw(byte[] b) throws IOException {
        // Reads straight from the zip file, skipping both the buffer copy and the decryptor.
        return zipFile.readBytes(b);
    }


    protected abstract T createDecryptor(LocalFileHeader localFileHeader, char[] password, boolean checkHeader) throws IOException;

}
