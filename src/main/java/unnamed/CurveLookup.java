/*
 * Resolves an elliptic-curve name or dotted OID string to an ECNamedCurveParameterSpec.
 * BouncyCastle's CustomNamedCurves is tried first and ECNamedCurveTable second, by OID when the
 * input parses as one and by name otherwise. If neither table knows the curve, the result is null.
 */
package unnamed;

import org.bouncycastle.asn1.ASN1ObjectIdentifier;
import org.bouncycastle.asn1.x9.ECNamedCurveTable;
import org.bouncycastle.asn1.x9.X9ECParameters;
import org.bouncycastle.crypto.ec.CustomNamedCurves;
import org.bouncycastle.jce.spec.ECNamedCurveParameterSpec;

import java.util.Enumeration;

public class CurveLookup {

    public static Enumeration getNames() {
        return ECNamedCurveTable.getNames();
    }

    public static ECNamedCurveParameterSpec getCurveByName(String name) {
        ASN1ObjectIdentifier oid = null;

        try {
            // isOidString is only a cheap shape check, so a string like "2.x" passes it but makes
            // the constructor throw; the catch then leaves oid null and the lookup goes by name.
            if (isOidString(name)) {
                oid = new ASN1ObjectIdentifier(name);
            }
        } catch (IllegalArgumentException ex) {
            // not a valid OID, look up by name
        }

        X9ECParameters ecP = null;

        if (oid != null) {
            ecP = CustomNamedCurves.getByOID(
                    oid);
        } else {
            ecP = CustomNamedCurves.getByName(name);
        }

        if (ecP == null) {
            if (oid != null) {
                ecP = ECNamedCurveTable.getByOID(
                        oid);
            } else {
                ecP = ECNamedCurveTable.getByName(name);
            }
        }

        if (ecP == null) {
            return null;
        }

        // The spec carries the caller's string as its name, even when the curve was found by OID.
        return new ECNamedCurveParameterSpec(
                name,
                ecP.getCurve(),
                ecP.getG(),
                ecP.getN(),
                ecP.getH(),
                ecP.getSeed());
    }

    private static boolean isOidString(String oidString) {
        // Needs at least 3 chars, a first char of 0 to 2 and a dot second. For example "1.2"
        // passes, while "10.1" and "p-256" fail.
        return oidString.length() >= 3 && oidString.charAt(1) == '.' && (oidString.charAt(0) >= '0' && oidString.charAt(0) <= '2');
    }
}
