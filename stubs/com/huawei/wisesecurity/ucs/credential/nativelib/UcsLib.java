// Stand-in for the credential service's native library: unwraps a key-encryption key with the JDK's AES-GCM.
package com.huawei.wisesecurity.ucs.credential.nativelib;

import com.huawei.wisesecurity.ucs.common.exception.UcsException;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class UcsLib {
    /** Algorithm 0: the key-encryption key is carried as it is. */
    public static final int ALG_PLAIN = 0;

    /** Algorithm 1: 12 bytes of IV, then the AES-GCM ciphertext and its 16-byte tag. */
    public static final int ALG_AES_GCM = 1;

    /** Setting that holds the device root secret the wrapping key is derived from. */
    public static final String ROOT_SECRET_PROPERTY = "ucs.root.secret";

    private static final int IV_LEN = 12;

    private static final int TAG_BITS = 128;

    private UcsLib() {
    }

    public static byte[] decryptKek(byte[] kek, int alg) throws UcsException {
        if (kek == null) {
            throw new UcsException(1001L, "kek is null");
        }
        if (alg == ALG_PLAIN) {
            return kek.clone();
        }
        if (alg != ALG_AES_GCM) {
            throw new UcsException(1002L, "unsupported kek alg : " + alg);
        }
        String secret = System.getProperty(ROOT_SECRET_PROPERTY);
        if (secret == null || kek.length <= IV_LEN) {
            throw new UcsException(1003L, "no root key for the kek");
        }
        try {
            byte[] rootKey = MessageDigest.getInstance("SHA-256").digest(secret.getBytes(StandardCharsets.UTF_8));
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(rootKey, "AES"),
                new GCMParameterSpec(TAG_BITS, Arrays.copyOf(kek, IV_LEN)));
            return cipher.doFinal(kek, IV_LEN, kek.length - IV_LEN);
        } catch (GeneralSecurityException e) {
            throw new UcsException(1004L, "decrypt kek failed : " + e.getMessage(), e);
        }
    }
}
