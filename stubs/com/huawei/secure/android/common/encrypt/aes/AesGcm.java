// Stand-in for the secure library's AesGcm: AES-GCM through the JDK, on hex strings.
package com.huawei.secure.android.common.encrypt.aes;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class AesGcm {
    private static final int IV_LEN = 12;

    private static final int TAG_BITS = 128;

    private AesGcm() {
    }

    /**
     * Decrypts hex text made of a 12-byte IV followed by the ciphertext and its tag, with a hex
     * AES key of 16, 24 or 32 bytes. Gives "" when the input is malformed or does not verify.
     */
    public static String decrypt(String content, String hexKey) {
        byte[] key = fromHex(hexKey);
        byte[] data = fromHex(content);
        if (key == null || data == null || data.length <= IV_LEN
            || (key.length != 16 && key.length != 24 && key.length != 32)) {
            return "";
        }
        try {
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"),
                new GCMParameterSpec(TAG_BITS, Arrays.copyOf(data, IV_LEN)));
            return new String(cipher.doFinal(data, IV_LEN, data.length - IV_LEN), StandardCharsets.UTF_8);
        } catch (GeneralSecurityException e) {
            return "";
        }
    }

    private static byte[] fromHex(String hex) {
        if (hex == null || hex.isEmpty() || (hex.length() & 1) != 0) {
            return null;
        }
        byte[] out = new byte[hex.length() / 2];
        for (int i = 0; i < out.length; i++) {
            int hi = Character.digit(hex.charAt(2 * i), 16);
            int lo = Character.digit(hex.charAt(2 * i + 1), 16);
            if (hi < 0 || lo < 0) {
                return null;
            }
            out[i] = (byte) ((hi << 4) | lo);
        }
        return out;
    }
}
