/*
 * A zip output stream whose encrypter leaves the data as it is: PassThroughEncrypter reports each
 * byte as processed without changing it, so entries are written as given even though a password is
 * passed on.
 */
package unnamed;

import java.io.IOException;
import java.io.OutputStream;

import net.lingala.zip4j.model.ZipParameters;

class ZipEncryptionWriter extends AbstractZipOutputStream<ZipEncryptionWriter.PassThroughEncrypter> {
    public ZipEncryptionWriter(ZipFileHandle zipFileHandle, ZipParameters zipParameters, char[] password) throws IOException {
        super(zipFileHandle, zipParameters, password, true);
    }

    @Override
    protected ZipEncryptionWriter.PassThroughEncrypter createEncryptor(
        OutputStream stream, ZipParameters zipParameters, char[] password, boolean flag) {
        return new PassThroughEncrypter();
    }

    static class PassThroughEncrypter implements DataEncrypter {
        @Override
        public int encrypt(byte[] b, int offset, int len) {
            // Returns len unchanged, so callers see the whole range as handled, and the array is
            // left untouched.
            return len;
        }

        @Override
        public int encrypt(byte[] b) {
            // Covers the whole array, from offset 0 to its length.
            return encrypt(b, 0, b.length);
        }
    }
}
