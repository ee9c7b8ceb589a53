/*
 * Models an ASN.1 SEQUENCE of an OCTET STRING holding key bytes followed by an OBJECT IDENTIFIER
 * naming the algorithm. Instances are built either from raw bytes and an identifier, or by parsing
 * an existing sequence through getInstance or getInstanceTagged. getAsn1Object writes the same two
 * fields back out as a DER sequence, in the order the parsing constructor reads them.
 */
package unnamed;

import java.util.Enumeration;

import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.ASN1OctetString;
import org.bouncycastle.asn1.ASN1Primitive;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.ASN1TaggedObject;
import org.bouncycastle.asn1.DEROctetString;
import org.bouncycastle.asn1.ASN1ObjectIdentifier;
import org.bouncycastle.asn1.DERSequence;

public class EncryptedKeyInfo extends ASN1Object {
   private ASN1OctetString keyOctets;
   private ASN1ObjectIdentifier algorithm;

   /**
    * Reads the octet string first and then the identifier; elements of other types fail the casts
    * with ClassCastException.
    */
   private EncryptedKeyInfo(ASN1Sequence sequence) {
      Enumeration elements = sequence.getObjects();
      this.keyOctets = (ASN1OctetString)elements.nextElement();
      this.algorithm = (ASN1ObjectIdentifier)elements.nextElement();
   }

   public EncryptedKeyInfo(byte[] keyBytes, ASN1ObjectIdentifier algorithm) {
      this.keyOctets = new DEROctetString(ByteUtils.copyBytes(keyBytes));
      this.algorithm = algorithm;
   }

   public static EncryptedKeyInfo getInstanceTagged(ASN1TaggedObject tagged, boolean explicit) {
      return getInstance(ASN1Sequence.getInstance(tagged, explicit));
   }

   /**
    * An existing instance is returned as is, null gives null, and anything else is parsed as a
    * sequence.
    */
   public static EncryptedKeyInfo getInstance(Object obj) {
      if (obj instanceof EncryptedKeyInfo) {
         return (EncryptedKeyInfo)obj;
      } else {
         EncryptedKeyInfo info;
         if (obj != null) {
            info = new EncryptedKeyInfo(ASN1Sequence.getInstance(obj));
         } else {
            info = null;
         }

         return info;
      }
   }

   @Override
   public ASN1Primitive getAsn1Object() {
      ASN1EncodableVector vector = new ASN1EncodableVector(2);
      vector.add(this.keyOctets);
      vector.add(this.algorithm);
      return new DERSequence(vector);
   }

   public ASN1ObjectIdentifier getAlgorithm() {
      return this.algorithm;
   }

   public byte[] getKeyBytes() {
      return ByteUtils.copyBytes(this.keyOctets.getOctets());
   }
}
