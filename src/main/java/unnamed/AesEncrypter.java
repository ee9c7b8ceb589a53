package unnamed;

import net.lingala.zip4j.crypto.AESEncrypter;
import net.lingala.zip4j.exception.ZipException;
import net.lingala.zip4j.model.enums.AesKeyStrength;

/**
 * AES encrypter of an entry: zip4j's, with the salt and password verifier the entry starts with.
 */
public class AesEncrypter extends AESEncrypter {
    public AesEncrypter(char[] password, AesKeyStrength keyStrength, boolean useUtf8ForPassword) throws ZipException {
        super(password, keyStrength, useUtf8ForPassword);
    }

    public byte[] getSalt() {
        return getSaltBytes();
    }

    public byte[] getPasswordVerifier() {
        return getDerivedPasswordVerifier();
    }
}
