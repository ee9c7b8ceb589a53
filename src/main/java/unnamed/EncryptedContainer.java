/*
 * ASN.1 structure of a version integer, two octet strings and an optional SPHINCSPLUSPublicKey. It
 * is built either from fields or by parsing an ASN1Sequence in that element order. getAsn1Object
 * writes the same order back as a DERSequence, so parsing and encoding round-trip. Parsed and
 * returned byte arrays pass through ByteUtils.clone, whereas the field constructors store the
 * given arrays directly.
 */
package unnamed;

import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.ASN1Integer;
import org.bouncycastle.asn1.ASN1OctetString;
import org.bouncycastle.asn1.ASN1Primitive;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.pqc.asn1.SPHINCSPLUSPublicKey;

/**
 * Asn1 Encrypted Container container.
 */
public class EncryptedContainer extends ASN1Object {

  private int version;
  private byte[] firstBytes;

  private byte[] secondBytes;

  private SPHINCSPLUSPublicKey parameters;

  public EncryptedContainer(int version, byte[] first, byte[] second) {
    this(version, first, second, null);
  }

  public EncryptedContainer(int version,
      byte[] first,
      byte[] second,
      SPHINCSPLUSPublicKey parameters) {
    this.version = version;
    this.firstBytes = first;
    this.secondBytes = second;
    this.parameters = parameters;
  }

  /**
   * constructor.
   *
   * @param sequence sequence
   */
  public EncryptedContainer(ASN1Sequence sequence) {
    // intValueExact throws if the integer does not fit in an int; any value other than 0 is then
    // rejected.
    this.version = ASN1Integer.getInstance(sequence.getObjectAt(0)).intValueExact();
    if (this.version != 0) {
      throw new IllegalArgumentException("unrecognized version");
    }

    this.firstBytes = ByteUtils.clone(
        ASN1OctetString.getInstance(sequence.getObjectAt(1)).getOctets());
    this.secondBytes = ByteUtils.clone(
        ASN1OctetString.getInstance(sequence.getObjectAt(2)).getOctets());

    // The fourth element is read only when the size is exactly 4, so 3 elements leave parameters
    // null, and so would any other size.
    if (sequence.size() == 4) {
      this.parameters = SPHINCSPLUSPublicKey.getInstance(sequence.getObjectAt(3));
    }
  }

  /**
   * getInstance.
   *
   * @param obj object
   * @return the container, or null if obj is null
   */
  public static EncryptedContainer getInstance(Object obj) {
    // An existing instance is returned as is, null gives null, and anything else is parsed, with
    // ASN1Sequence.getInstance throwing for objects it cannot turn into a sequence.
    if (obj instanceof EncryptedContainer) {
      return (EncryptedContainer) obj;
    }

    if (obj != null) {
      return new EncryptedContainer(ASN1Sequence.getInstance(obj));
    }

    return null;
  }

  public byte[] getFirstBytes() {
    return ByteUtils.clone(firstBytes);
  }

  public int getVersion() {
    return version;
  }

  @Override
  public ASN1Primitive getAsn1Object() {
    ASN1EncodableVector v = new ASN1EncodableVector();
    // The version is written as stored, but the parsing constructor accepts only 0, so a container
    // built from fields with another version will not parse back.
    v.add(new ASN1Integer(version));
    v.add(new org.bouncycastle.asn1.DEROctetString(firstBytes));
    v.add(new org.bouncycastle.asn1.DEROctetString(secondBytes));

    // The optional element is re-created from its seed and root, and a container without
    // parameters encodes only three elements.
    if (parameters != null) {
      v.add(new SPHINCSPLUSPublicKey(parameters.getPkseed(),
          parameters.getPkroot()));
    }
    return new org.bouncycastle.asn1.DERSequence(v);
  }

  public SPHINCSPLUSPublicKey getParameters() {
    return parameters;
  }

  public byte[] getSecondBytes() {
    return ByteUtils.clone(secondBytes);
  }
}
