/*
 * Zip entry output stream for AES encryption. When the encryptor is created it writes the salt and
 * password verifier raw. Data then reaches the parent stream only in whole 16-byte blocks, with
 * any remainder kept in `buffer`. `finish` flushes the partial block and writes the final MAC, in
 * that order, before the parent finishes.
 */
package unnamed;

import java.io.IOException;
import java.io.OutputStream;

import net.lingala.zip4j.model.ZipParameters;

class ZipAesOutputStream extends AbstractZipOutputStream<AesEncrypter> {
    private byte[] buffer = new byte[16];
    private int bufferedLength = 0;

    @Override
    public void write(int bval) throws IOException {
        write(new byte[] { (byte) bval });
    }

    @Override
    public void write(byte[] buff) throws IOException {
        write(buff, 0, buff.length);
    }

    /**
     * Writes whole 16-byte blocks and keeps the remainder buffered.
     */
    @Override
    public void write(byte[] buff, int offset, int len) throws IOException {
        // For example, with 5 bytes buffered and `len` 30: 11 bytes complete the buffer, which is
        // written out. Of the remaining 19 bytes, 16 are written from `offset + 11`, and the last
        // 3 are buffered.
        if (len >= (16 - bufferedLength)) {
            System.arraycopy(buff, offset, buffer, bufferedLength, (16 - bufferedLength));
            super.write(buffer, 0, buffer.length);
            int remBytes = 16 - bufferedLength;
            int len2BlockMultiple = (len - remBytes);
            bufferedLength = 0;

            if (len2BlockMultiple != 0) {
                int multipleOf16 = (len2BlockMultiple) % 16;
                if (multipleOf16 != 0) {
                    // The source index is the start of the last `multipleOf16` bytes of the input.
                    // This leaves a whole number of blocks in front of it to write directly.
                    System.arraycopy(buff, (offset + len2BlockMultiple + remBytes - multipleOf16), buffer, 0, multipleOf16);
                    bufferedLength = multipleOf16;
                    len2BlockMultiple = len2BlockMultiple - multipleOf16;
                }
            }
            // The write can be zero-length, when the input only completed the buffered block.
            super.write(buff, offset + remBytes, len2BlockMultiple);
        } else {
            System.arraycopy(buff, offset, buffer, bufferedLength, len);
            bufferedLength = bufferedLength + len;
        }
    }

    public ZipAesOutputStream(ZipFileHandle model, ZipParameters zipParameters, char[] password, boolean isSplitZipHeader) throws IOException {
        super(model, zipParameters, password, isSplitZipHeader);
    }

    private void writeSaltAndVerifier(AesEncrypter aesEncrypter) throws IOException {
        writeRaw(aesEncrypter.getSalt());
        writeRaw(aesEncrypter.getPasswordVerifier());
    }

    @Override
    public void finish() throws IOException {
        // The partial last block must be written before the MAC, so the MAC follows all of the
        // data.
        if (bufferedLength != 0) {
            super.write(buffer, 0, bufferedLength);
            bufferedLength = 0;
        }
        writeRaw(getEncryptor().getFinalMac());
        super.finish();
    }

    @Override
    protected AesEncrypter createEncryptor(OutputStream out, ZipParameters zipParameters, char[] password, boolean isSplitZipHeader) throws IOException {
        AesEncrypter aesEncrypter = new AesEncrypter(password, zipParameters.getAesKeyStrength(), isSplitZipHeader);
        // The salt and verifier go through `writeRaw` and are written before the encryptor is
        // returned, so they come ahead of any data.
        writeSaltAndVerifier(aesEncrypter);
        return aesEncrypter;
    }
}
