package unnamed;

import com.huawei.wisesecurity.kfs.exception.CryptoException;

/**
 * Signs data with the key it was built with, or checks a signature against it.
 */
public interface KeySigner {
    byte[] sign(byte[] data) throws CryptoException;

    boolean verify(byte[] data, byte[] signature) throws CryptoException;
}
