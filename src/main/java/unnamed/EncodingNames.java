/*
 * String names for the DER, DL and BER encodings.
 */
package unnamed;

public interface EncodingNames {
    String DER = "DER";
    String DL = "DL";
    String BER = "BER";
}
