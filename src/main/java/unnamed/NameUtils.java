package unnamed;

import java.io.IOException;

import org.bouncycastle.asn1.ASN1Encodable;
import org.bouncycastle.asn1.x500.RDN;
import org.bouncycastle.asn1.x500.style.IETFUtils;

/**
 * Name value helpers of RFC 4514 strings, handed on to the library's IETF utilities.
 */
final class NameUtils {
    private NameUtils() {
    }

    /**
     * The value as a string, canonicalized for comparison (lower case, inner spaces collapsed).
     */
    static String canonicalize(ASN1Encodable value) {
        return IETFUtils.canonicalize(IETFUtils.valueToString(value));
    }

    static boolean rdnAreEqual(RDN first, RDN second) {
        return IETFUtils.rDNAreEqual(first, second);
    }

    /**
     * The DER value written in hex from offset on, as in "#0c03616263".
     */
    static Asn1Holder valueFromHexString(String value, int offset) throws IOException {
        return Asn1Holder.of(IETFUtils.valueFromHexString(value, offset));
    }
}
