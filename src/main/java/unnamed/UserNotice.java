/*
 * ASN.1 user-notice value built from an optional NoticeReference and an optional DisplayText.
 * fromObject parses a sequence of zero to two elements into this pair. getAsn1Object writes back
 * only the non-null parts as a DER sequence, so a parsed object re-encodes with the same element
 * count.
 */
package unnamed;

import org.bouncycastle.asn1.x509.DisplayText;
import org.bouncycastle.asn1.x509.NoticeReference;

public class UserNotice extends ASN1Object {
   private final NoticeReference algorithm;
   private final DisplayText name;

   public UserNotice(NoticeReference algorithm, String name) {
      this(algorithm, new DisplayText(name));
   }

   public UserNotice(NoticeReference algorithm, DisplayText name) {
      this.algorithm = algorithm;
      this.name = name;
   }

   private UserNotice(org.bouncycastle.asn1.ASN1Sequence seq) {
      // With two elements the order is fixed: the reference comes first and the display text
      // second.
      if (seq.size() == 2) {
         this.algorithm = NoticeReference.getInstance(seq.getObjectAt(0));
         this.name = DisplayText.getInstance(seq.getObjectAt(1));
      } else {
         if (seq.size() == 1) {
            // a single nested sequence is the algorithm, anything else is the name
            if (seq.getObjectAt(0).toASN1Primitive() instanceof org.bouncycastle.asn1.ASN1Sequence) {
               this.algorithm = NoticeReference.getInstance(seq.getObjectAt(0));
               this.name = null;
            } else {
               this.algorithm = null;
               this.name = DisplayText.getInstance(seq.getObjectAt(0));
            }
         } else {
            // Three or more elements throw, and an empty sequence leaves both fields null.
            if (seq.size() != 0) {
               throw new IllegalArgumentException("Bad sequence size: " + seq.size());
            }

            this.algorithm = null;
            this.name = null;
         }

      }
   }

   /**
    * Returns an existing UserNotice as is and null for null. Otherwise it parses obj as an
    * ASN1Sequence, which throws if obj is not one.
    */
   public static UserNotice fromObject(Object obj) {
      if (obj instanceof UserNotice) {
         return (UserNotice)obj;
      } else {
         return obj != null ? new UserNotice(org.bouncycastle.asn1.ASN1Sequence.getInstance(obj)) : null;
      }
   }

   @Override
   public org.bouncycastle.asn1.ASN1Primitive getAsn1Object() {
      // Capacity 2 matches the most elements the constructors can set.
      org.bouncycastle.asn1.ASN1EncodableVector vector = new org.bouncycastle.asn1.ASN1EncodableVector(2);
      if (this.algorithm != null) {
         vector.add(this.algorithm);
      }

      if (this.name != null) {
         vector.add(this.name);
      }

      return new org.bouncycastle.asn1.DERSequence(vector);
   }

   public DisplayText getName() {
      return this.name;
   }

   public NoticeReference getAlgorithm() {
      return this.algorithm;
   }
}
