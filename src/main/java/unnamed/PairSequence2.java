package unnamed;

public class PairSequence2 extends ASN1Object {
   private final AlgorithmId2 algorithm;
   private final DisplayName name;

   public PairSequence2(AlgorithmId2 algorithm, String name) {
      this(algorithm, new DisplayName(name));
   }

   public PairSequence2(AlgorithmId2 algorithm, DisplayName name) {
      this.algorithm = algorithm;
      this.name = name;
   }

   /**
    * Takes zero, one or two elements. Two are read as algorithm then name, and more than two
    * throw.
    */
   private PairSequence2(org.bouncycastle.asn1.ASN1Sequence seq) {
      if (seq.size() == 2) {
         this.algorithm = AlgorithmId2.fromObject(seq.getObjectAt(0));
         this.name = DisplayName.fromObject(seq.getObjectAt(1));
      } else {
         if (seq.size() == 1) {
            // a single nested sequence is the algorithm, anything else is the name
            if (seq.getObjectAt(0).toASN1Primitive() instanceof org.bouncycastle.asn1.ASN1Sequence) {
               this.algorithm = AlgorithmId2.fromObject(seq.getObjectAt(0));
               this.name = null;
            } else {
               this.algorithm = null;
               this.name = DisplayName.fromObject(seq.getObjectAt(0));
            }
         } else {
            if (seq.size() != 0) {
               throw new IllegalArgumentException("Bad sequence size: " + seq.size());
            }

            this.algorithm = null;
            this.name = null;
         }

      }
   }

   /**
    * Null gives null and an existing instance is returned as is. Anything else must convert to a
    * sequence.
    */
   public static PairSequence2 fromObject(Object obj) {
      if (obj instanceof PairSequence2) {
         return (PairSequence2)obj;
      } else {
         return obj != null ? new PairSequence2(org.bouncycastle.asn1.ASN1Sequence.getInstance(obj)) : null;
      }
   }

   @Override
   public org.bouncycastle.asn1.ASN1Primitive getAsn1Object() {
      // Absent parts are left out, so a one-element encoding parses back through the
      // single-element rule above.
      org.bouncycastle.asn1.ASN1EncodableVector vector = new org.bouncycastle.asn1.ASN1EncodableVector(2);
      if (this.algorithm != null) {
         vector.add(this.algorithm);
      }

      if (this.name != null) {
         vector.add(this.name);
      }

      return new org.bouncycastle.asn1.DERSequence(vector);
   }

   public DisplayName getName() {
      return this.name;
   }

   public AlgorithmId2 getAlgorithm() {
      return this.algorithm;
   }
}
