package unnamed;

import com.huawei.wisesecurity.kfs.exception.CryptoException;

/**
 * Verifies a signature over data that is set first through one of the fromData, fromBase64Data,
 * fromBase64UrlData or fromHexData methods. Each of those returns the verifier itself, so setting
 * the data and verifying can be chained in one expression. The signature itself may be given raw
 * as bytes or a string, or encoded as Base64, Base64Url or hexadecimal, with a separate verify
 * method for each form. Every method reports decoding and verification failures as CryptoException
 * instead of returning false for them.
 */
public interface CryptoVerifier {
    /**
     * Data is a string.
     *
     * @param data String.
     * @return Current {@code CryptoVerifier} object.
     * @throws CryptoException If an error occurs during conversion.
     */
    CryptoVerifier fromData(String data) throws CryptoException;

    /**
     * Verifies whether the signature input as a byte array is correct.
     *
     * @param data Signature data.
     * @return {@code boolean} true if signature is correct false if incorrect.
     * @throws CryptoException If an error occurs during verification.
     */
    boolean verify(byte[] data) throws CryptoException;

    /**
     * Verifies whether the signature input as a string is correct.
     *
     * @param sign Signature data.
     * @return {@code boolean} true if signature is correct false if incorrect.
     * @throws CryptoException If an error occurs during verification.
     */
    boolean verify(String sign) throws CryptoException;

    /**
     * Data is a byte array.
     *
     * @param data Data.
     * @return Current {@code CryptoVerifier} object.
     * @throws CryptoException If an error occurs during conversion.
     */
    CryptoVerifier fromData(byte[] data) throws CryptoException;

    /**
     * Data is a Base64 encoded data.
     *
     * @param base64Data Base64 encoded data.
     * @return Current {@code CryptoVerifier} object.
     * @throws CryptoException If an error occurs during conversion.
     */
    CryptoVerifier fromBase64Data(String base64Data) throws CryptoException;

    /**
     * Data is a Base64Url encoded data.
     *
     * @param base64UrlData Base64Url encoded data.
     * @return Current {@code CryptoVerifier} object.
     * @throws CryptoException If an error occurs during conversion.
     */
    CryptoVerifier fromBase64UrlData(String base64UrlData) throws CryptoException;

    /**
     * Data is a Hexadecimal encoded data.
     *
     * @param hexadecimalData Hexadecimal encoded data.
     * @return Current {@code CryptoVerifier} object.
     * @throws CryptoException If an error occurs during conversion.
     */
    CryptoVerifier fromHexData(String hexadecimalData) throws CryptoException;

    /**
     * Verifies whether the signature input is correct. The signature input is a Base64 encoded signature.
     *
     * @param base64Sign Signature data, encoded with Base64.
     * @return {@code boolean} true if signature is correct false if incorrect.
     * @throws CryptoException If an error occurs during verification.
     */
    boolean verifyBase64(String base64Sign) throws CryptoException;

    /**
     * Verifies whether the signature input is correct. The signature input is a Base64Url encoded signature.
     *
     * @param base64UrlSign Signature data, encoded with Base64Url.
     * @return {@code boolean} true if signature is correct false if incorrect.
     * @throws CryptoException If an error occurs during verification.
     */
    boolean verifyBase64Url(String base64UrlSign) throws CryptoException;

    /**
     * Verifies whether the signature input is correct. The signature input is a hexadecimal encoded signature.
     *
     * @param hexadecimalSign Signature data, encoded with hexadecimal.
     * @return {@code boolean} true if signature is correct false if incorrect.
     * @throws CryptoException If an error occurs during verification.
     */
    boolean verifyHex(String hexadecimalSign) throws CryptoException;
}
