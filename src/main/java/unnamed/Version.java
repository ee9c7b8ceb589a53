package unnamed;

import java.math.BigInteger;

import org.bouncycastle.asn1.ASN1Integer;
import org.bouncycastle.asn1.ASN1Primitive;

/**
 * The version number that opens a structure, encoded as an ASN.1 INTEGER.
 */
public class Version extends ASN1Object {
    private final ASN1Integer value;

    public Version(int value) {
        this(new ASN1Integer(value));
    }

    private Version(ASN1Integer value) {
        this.value = value;
    }

    /**
     * Returns an existing instance as it is and reads anything else as an INTEGER. Null gives null.
     */
    public static Version getInstance(Object o) {
        if (o instanceof Version) {
            return (Version) o;
        }
        if (o != null) {
            return new Version(ASN1Integer.getInstance(o));
        }
        return null;
    }

    public BigInteger getValue() {
        return value.getValue();
    }

    @Override
    public ASN1Primitive getAsn1Object() {
        return value;
    }
}
