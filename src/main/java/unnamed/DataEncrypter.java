package unnamed;

import net.lingala.zip4j.crypto.Encrypter;
import net.lingala.zip4j.exception.ZipException;

/**
 * An encrypter written with encrypt(...) methods; they serve as its encryptData(...) too.
 */
public interface DataEncrypter extends Encrypter {
    int encrypt(byte[] b, int offset, int len) throws ZipException;

    int encrypt(byte[] b) throws ZipException;

    @Override
    default int encryptData(byte[] b) throws ZipException {
        return encrypt(b);
    }

    @Override
    default int encryptData(byte[] b, int offset, int len) throws ZipException {
        return encrypt(b, offset, len);
    }
}
