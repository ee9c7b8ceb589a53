/*
 * Bridges JCA AlgorithmParameters and BouncyCastle ASN.1 objects held in Asn1Holder. decode parses
 * the parameters' encoding into an ASN.1 primitive, and encode initialises parameters from a
 * holder's encoded bytes.
 */
package unnamed;

import java.io.IOException;
import java.security.AlgorithmParameters;

/**
 * Converts algorithm parameters to and from their ASN.1 form.
 */
public class AlgorithmParamsCodec {
    private AlgorithmParamsCodec() {
    }


    public static Asn1Holder decode(AlgorithmParameters algorithmParameters) throws IOException {
        org.bouncycastle.asn1.ASN1Primitive asn1Encodable;
        try {
            // Any failure with the explicit "ASN.1" format falls back to the provider's default
            // encoding; an error from the fallback propagates to the caller.
            asn1Encodable = org.bouncycastle.asn1.ASN1Primitive.fromByteArray(algorithmParameters.getEncoded("ASN.1"));
        } catch (Exception ex) {
            asn1Encodable = org.bouncycastle.asn1.ASN1Primitive.fromByteArray(algorithmParameters.getEncoded());
        }
        return Asn1Holder.of(asn1Encodable);
    }


    public static void encode(AlgorithmParameters algorithmParameters, Asn1Holder target) throws IOException {
        try {
            algorithmParameters.init(target.getAsn1Object().getEncoded(), "ASN.1");
        } catch (Exception e) {
            algorithmParameters.init(target.getAsn1Object().getEncoded());
        }
    }


}
