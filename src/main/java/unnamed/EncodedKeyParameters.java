/*
 * Holds an octet string followed by three or four integers, and converts it to and from a DER
 * sequence in that same order. getInstance returns an existing instance unchanged; anything else
 * goes through ASN1Sequence.getInstance and is parsed by the private constructor. getAsn1Object
 * writes the fields back in the same positions and adds the fifth integer only when it is present,
 * so a parsed four-element sequence encodes again as four elements. The seed passes through
 * ByteUtils.clone both when it is stored and when it is returned.
 */
package unnamed;

import java.math.BigInteger;

import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.ASN1Integer;
import org.bouncycastle.asn1.ASN1OctetString;
import org.bouncycastle.asn1.ASN1Primitive;
import org.bouncycastle.asn1.ASN1Sequence;

public class EncodedKeyParameters extends ASN1Object {
    private final BigInteger firstInteger;
    private final BigInteger secondInteger;
    private final BigInteger thirdInteger;
    private final BigInteger optionalInteger;
    private final byte[] seed;

    private EncodedKeyParameters(ASN1Sequence sequence) {
        // Only sizes 4 and 5 are accepted, and positions are fixed: element 0 is the octet string
        // and elements 1 to 3 are the integers. A three-element sequence ends with "invalid
        // sequence: size = 3".
        if (sequence.size() == 4 || sequence.size() == 5) {
            this.seed = ByteUtils.clone(ASN1OctetString.getInstance(sequence.getObjectAt(0)).getOctets());
            this.firstInteger = ASN1Integer.getInstance(sequence.getObjectAt(1)).getValue();
            this.secondInteger = ASN1Integer.getInstance(sequence.getObjectAt(2)).getValue();
            this.thirdInteger = ASN1Integer.getInstance(sequence.getObjectAt(3)).getValue();
            this.optionalInteger = sequence.size() == 5 ? ASN1Integer.getInstance(sequence.getObjectAt(4)).getValue() : null;
            return;
        }
        throw new IllegalArgumentException("invalid sequence: size = " + sequence.size());
    }

    public EncodedKeyParameters(byte[] bArr, int i2, int i3, int i4) {
        // The four-int form leaves optionalInteger null, so the encoding has four elements; each
        // int is widened to a BigInteger.
        this(bArr, BigInteger.valueOf(i2), BigInteger.valueOf(i3), BigInteger.valueOf(i4), null);
    }

    public EncodedKeyParameters(byte[] bArr, int i2, int i3, int i4, int i5) {
        this(bArr, BigInteger.valueOf(i2), BigInteger.valueOf(i3), BigInteger.valueOf(i4), BigInteger.valueOf(i5));
    }

    /**
     * Pass null as the last argument to get the four-element form.
     */
    public EncodedKeyParameters(byte[] bArr, BigInteger bigInteger, BigInteger bigInteger2, BigInteger bigInteger3, BigInteger bigInteger4) {
        this.seed = ByteUtils.clone(bArr);
        this.firstInteger = bigInteger;
        this.secondInteger = bigInteger2;
        this.thirdInteger = bigInteger3;
        this.optionalInteger = bigInteger4;
    }

    /**
     * A null argument returns null instead of throwing.
     */
    public static EncodedKeyParameters getInstance(Object obj) {
        if (obj instanceof EncodedKeyParameters) {
            return (EncodedKeyParameters) obj;
        }
        if (obj != null) {
            return new EncodedKeyParameters(ASN1Sequence.getInstance(obj));
        }
        return null;
    }

    public BigInteger getOptionalInteger() {
        return this.optionalInteger;
    }

    public BigInteger getThirdInteger() {
        return this.thirdInteger;
    }

    public byte[] getSeed() {
        return ByteUtils.clone(this.seed);
    }

    @Override
    public ASN1Primitive getAsn1Object() {
        ASN1EncodableVector vector = new ASN1EncodableVector(5);
        vector.add(new org.bouncycastle.asn1.DEROctetString(this.seed));
        vector.add(new ASN1Integer(this.firstInteger));
        vector.add(new ASN1Integer(this.secondInteger));
        vector.add(new ASN1Integer(this.thirdInteger));
        // A null optional integer is left out rather than encoded, which keeps parse and encode
        // symmetric.
        if (this.optionalInteger != null) {
            vector.add(new ASN1Integer(this.optionalInteger));
        }
        return new org.bouncycastle.asn1.DERSequence(vector);
    }

    public BigInteger getSecondInteger() {
        return this.secondInteger;
    }

    public BigInteger getFirstInteger() {
        return this.firstInteger;
    }
}
