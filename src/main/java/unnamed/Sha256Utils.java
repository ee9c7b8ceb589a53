/*
 * SHA-256 helpers that turn a string into bytes with the default, a named or a given charset, then
 * hash those bytes. Every path ends in sha256. A null input, or a missing SHA-256 algorithm,
 * yields an empty array instead of an exception.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import android.util.Log;

import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public abstract class Sha256Utils {

    /** 
     * 기본 문자셋으로 변환한 문자열의 SHA-256 해시를 구합니다.
     * @param inputString 해시할 문자열입니다.
     * @return 해시 바이트 배열을 반환하며, 입력이 null이면 빈 배열을 반환합니다.
     */
    public static @NonNull byte[] digest2(@Nullable String inputString) {
        if (inputString == null) {
            return new byte[0];
        } else {
            // The bytes depend on the runtime's default charset, so the same string can hash
            // differently where that default differs; the overloads that take a charset avoid
            // this.
            return sha256(inputString.getBytes(Charset.defaultCharset()));
        }
    }

    /**
     * @throws java.io.UnsupportedEncodingException {@code String.getBytes(String charsetName)}의 예외입니다.
     */
    public static @NonNull byte[] digestWithCharsetName(@Nullable String input,
                    @NonNull String charsetName) throws UnsupportedEncodingException {
        // Null input returns before the charset name is checked, so a null name throws only when
        // the input is non-null.
        if (input == null) {
            return new byte[0];
        } else if (charsetName == null) {
            throw new NullPointerException("charsetName must not be null.");
        } else {
            return sha256(input.getBytes(charsetName));
        }
    }

    public static @NonNull byte[] digestWithCharset(@Nullable String inputString,
                    @NonNull Charset charset) {
        if (inputString == null) {
            return new byte[0];
        } else if (charset == null) {
            throw new NullPointerException("charset must not be null.");
        } else {
            return sha256(inputString.getBytes(charset));
        }
    }

    /**
     * A new MessageDigest is obtained on each call, so calls share no digest state. Empty input
     * still hashes to a full 32-byte digest; only null input or a missing algorithm gives an empty
     * array.
     */
    public static byte[] sha256(byte[] input) {
        if (input == null) {
            return new byte[0];
        } else {
            try {
                byte[] result = MessageDigest.getInstance("SHA-256").digest(input);
                return (result != null) ? result : new byte[0];
            } catch (NoSuchAlgorithmException e) {
                // This failure also returns an empty array, so callers cannot tell it apart from a
                // null input.
                Log.e(TAG, "NoSuchAlgorithmException: 'SHA-256'");
                return new byte[0];
            }
        }
    }

    private static final String TAG = "SHA256";
}
