/*
 * Wraps an ECPublicKey so that its X.509 SubjectPublicKeyInfo encoding is rebuilt from the decoded
 * point, while algorithm, format, parameters and W come straight from the wrapped key. wrap
 * creates the wrapper. getEncoded parses the delegate's encoding, resolves the curve from its
 * X9.62 parameters, decodes the point on that curve and re-emits it through EncodedEcPoint under
 * the same algorithm identifier. Nothing is cached, so each call repeats the parse.
 */
package unnamed;

import java.io.IOException;
import java.security.interfaces.ECPublicKey;
import java.security.spec.ECParameterSpec;
import java.security.spec.ECPoint;
import org.bouncycastle.math.ec.ECCurve;
import org.bouncycastle.asn1.x509.SubjectPublicKeyInfo;
import org.bouncycastle.asn1.x9.ECNamedCurveTable;
import org.bouncycastle.asn1.x9.X962Parameters;
import org.bouncycastle.asn1.x9.X9ECParameters;
import org.bouncycastle.crypto.ec.CustomNamedCurves;

/**
 * Helper class for providing a wrapper for ECPublicKey instances whose encoding
 * re-encodes the public point against the key's curve.
 */
public class ECPublicKeys {
    /**
     * Return a wrapper for the passed in ECPublicKey instance.
     *
     * @param publicKey the public key to be wrapped.
     * @return a wrapped version, with the modified encoding.
     */
    public static ECPublicKey wrap(ECPublicKey publicKey) {
        return new CanonicalECPublicKey(publicKey);
    }

    private static class CanonicalECPublicKey implements ECPublicKey {
        private final ECPublicKey delegate;

        public CanonicalECPublicKey(ECPublicKey delegate) {
            this.delegate = delegate;
        }

        @Override
        public String getAlgorithm() {
            return delegate.getAlgorithm();
        }

        @Override
        public byte[] getEncoded() {
            // The delegate's own encoding is the only input, and its algorithm identifier is
            // reused unchanged in the output, so named or explicit parameters stay as they were.
            SubjectPublicKeyInfo orig = SubjectPublicKeyInfo.getInstance(delegate.getEncoded());
            X962Parameters x962Params = X962Parameters.getInstance(orig.getAlgorithmId().getParameters());
            ECCurve curve;
            // The curve is needed only to decode the point bytes. A named OID is looked up in
            // ECNamedCurveTable first and CustomNamedCurves second, while explicit parameters
            // carry the curve themselves.
            if (x962Params.isNamedCurve()) {
                org.bouncycastle.asn1.ASN1ObjectIdentifier curveOid = (org.bouncycastle.asn1.ASN1ObjectIdentifier) x962Params.getParameters();
                X9ECParameters ecSpec = ECNamedCurveTable.getByOID(curveOid);
                if (ecSpec == null) {
                    ecSpec = CustomNamedCurves.getByOID(curveOid);
                }
                curve = ecSpec.getCurve();
            } else if (x962Params.isImplicitlyCA()) {
                // Implicit-CA parameters name no curve, so the point cannot be decoded and
                // encoding fails here.
                throw new IllegalStateException("unable to identify implictlyCA");
            } else {
                X9ECParameters x962p = X9ECParameters.getInstance(x962Params.getParameters());
                curve = x962p.getCurve();
            }
            // Decoding onto the curve and handing the point to EncodedEcPoint with the flag true
            // is what makes the output bytes differ from the delegate's.
            org.bouncycastle.math.ec.ECPoint q = curve.decodePoint(orig.getPublicKeyData().getBytes());
            EncodedEcPoint qp = new EncodedEcPoint(q, true);
            org.bouncycastle.asn1.ASN1OctetString asnKey;
            try {
                // An IOException from encoding is rethrown unchecked, because getEncoded declares
                // no checked exceptions.
                asnKey = org.bouncycastle.asn1.ASN1OctetString.getInstance(qp.getAsn1Object());
                return new SubjectPublicKeyInfo(orig.getAlgorithmId(), asnKey.getOctets()).getEncoded();
            } catch (IOException e) {
                throw new IllegalStateException("unable to encode EC public key: " + e.getMessage());
            }
        }

        @Override
        public String getFormat() {
            return this.delegate.getFormat();
        }

        @Override
        public ECParameterSpec getParams() {
            return this.delegate.getParams();
        }

        @Override
        public ECPoint getW() {
            return this.delegate.getW();
        }
    }
}
