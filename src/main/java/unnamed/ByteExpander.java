/*
 * Fills a byte array of the requested length, counted in bytes, from successive outputs of
 * digest_tdes_trm.generate().
 */
package unnamed;

public class ByteExpander {
    public static byte[] expandBytes(DigestSource digest_tdes_trm, int bitLength) {
        byte[] response = new byte[bitLength];
        if (digest_tdes_trm.getBitLength() >= bitLength * 8) {
            System.arraycopy(digest_tdes_trm.generate(), 0, response, 0, bitLength);
        } else {
            int bs = digest_tdes_trm.getBitLength() / 8;
            // Example: 40 bytes requested from a 256-bit source gives bs 32; i=0 copies 32 bytes
            // and i=32 copies the remaining 8.
            for (int i = 0; i < bitLength; i += bs) {
                byte[] digestBytes = digest_tdes_trm.generate();
                if (digestBytes.length <= bitLength - i) {
                    System.arraycopy(digestBytes, 0, response, i, digestBytes.length);
                } else {
                    System.arraycopy(digestBytes, 0, response, i, bitLength - i);
                }
            }
        }
        return response;
    }
}
