package unnamed;

import com.huawei.wisesecurity.kfs.exception.CryptoException;

/**
 * Encrypts data with the key it was built with, or decrypts what encrypt gave.
 */
public interface CipherEngine {
    byte[] encrypt(byte[] plain) throws CryptoException;

    byte[] decrypt(byte[] cipherText) throws CryptoException;
}
