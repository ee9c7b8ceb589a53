package unnamed;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Decrypts values that the server encrypted with a device key (AES-GCM, hex text: 12-byte IV then
 * cipher text with its tag).
 */
public final class StringProcessor {
    private static final int IV_LENGTH = 12;

    private static final int TAG_BITS = 128;

    private StringProcessor() {
    }

    /**
     * 解密
     *
     * @param hexText hex of IV and cipher text
     * @param key AES key (16, 24 or 32 bytes)
     * @return the plain text, or null when the input or key is not usable
     */
    public static String decrypt(String hexText, byte[] key) {
        if (hexText == null || key == null || key.length == 0 || hexText.length() % 2 != 0) {
            return null;
        }
        byte[] data = new byte[hexText.length() / 2];
        for (int i = 0; i < data.length; i++) {
            int high = Character.digit(hexText.charAt(i * 2), 16);
            int low = Character.digit(hexText.charAt(i * 2 + 1), 16);
            if (high < 0 || low < 0) {
                return null;
            }
            data[i] = (byte) ((high << 4) | low);
        }
        if (data.length <= IV_LENGTH) {
            return null;
        }
        try {
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"),
                    new GCMParameterSpec(TAG_BITS, data, 0, IV_LENGTH));
            byte[] plain = cipher.doFinal(data, IV_LENGTH, data.length - IV_LENGTH);
            return new String(plain, StandardCharsets.UTF_8);
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            return null;
        }
    }
}
