/*
 * Turns bytes into polynomials with coefficients in 0..2 for the configured parameter set.
 * sampleIid reduces one byte per coefficient modulo 3. sampleIidPlus adds a sign correction for
 * centered parameters. sampleFixedType places a fixed number of nonzero coefficients at
 * byte-driven positions for ternary parameters. sampleFg and sampleRm split their input at
 * sampleLength and feed both parts to these samplers.
 */
package unnamed;

import java.util.Arrays;

class NTRUSampling {
   private final PolynomialParams params;

   public NTRUSampling(PolynomialParams params) {
      this.params = params;
   }

   /**
    * Callers pass values masked to 0..255, so the result is 0, 1 or 2.
    */
   private static int mod3(int value) {
      return value % 3;
   }

   public PolynomialPair sampleFg(byte[] bytes) {
      // The first sampleLength bytes make the first polynomial and the rest of the input the
      // second; other parameter types are rejected.
      if (this.params instanceof CenteredPolynomialParams) {
         CenteredPolynomial first = this.sampleIidPlus(ByteUtils.copyRange(bytes, 0, this.params.sampleLength()));
         CenteredPolynomial second = this.sampleIidPlus(ByteUtils.copyRange(bytes, this.params.sampleLength(), bytes.length));
         return new PolynomialPair(first, second);
      } else if (this.params instanceof TernaryPolynomialParams) {
         TernaryPolynomial first = (TernaryPolynomial)this.sampleIid(ByteUtils.copyRange(bytes, 0, this.params.sampleLength()));
         return new PolynomialPair(first, this.sampleFixedType(ByteUtils.copyRange(bytes, this.params.sampleLength(), bytes.length)));
      } else {
         throw new IllegalArgumentException("Invalid polynomial type");
      }
   }

   public TernaryPolynomial sampleFixedType(byte[] bytes) {
      int n = this.params.size();
      int weight = ((TernaryPolynomialParams)this.params).weight();
      TernaryPolynomial poly = new TernaryPolynomial((TernaryPolynomialParams)this.params);
      // Needs 15 bytes for each four of the n - 1 samples, plus eight more when a remainder is
      // left; the last coefficient is set to zero.
      int count = n - 1;
      int[] samples = new int[count];

      // every 15 input bytes fill four 30-bit samples, shifted up by two bits
      for(int group = 0; group < count / 4; ++group) {
         int outOff = group * 4;
         int inOff = group * 15;
         samples[outOff + 0] = (bytes[inOff + 0] & 255) << 2 | (bytes[inOff + 1] & 255) << 10 | (bytes[inOff + 2] & 255) << 18 | (bytes[inOff + 3] & 255) << 26;
         samples[outOff + 1] = (bytes[inOff + 3] & 255 & 192) >> 4 | (bytes[inOff + 4] & 255) << 4 | (bytes[inOff + 5] & 255) << 12 | (bytes[inOff + 6] & 255) << 20 | (bytes[inOff + 7] & 255) << 28;
         samples[outOff + 2] = (bytes[inOff + 7] & 255 & 240) >> 2 | (bytes[inOff + 8] & 255) << 6 | (bytes[inOff + 9] & 255) << 14 | (bytes[inOff + 10] & 255) << 22 | (bytes[inOff + 11] & 255) << 30;
         samples[outOff + 3] = (bytes[inOff + 11] & 255 & 252) | (bytes[inOff + 12] & 255) << 8 | (bytes[inOff + 13] & 255) << 16 | (bytes[inOff + 14] & 255) << 24;
      }

      int fullGroups = count / 4;
      int outOff = fullGroups * 4;
      // When count is not a multiple of four, the next 15-byte group supplies two further samples
      // using the first two unpack formulas.
      if (count > outOff) {
         int inOff = fullGroups * 15;
         samples[outOff + 0] = (bytes[inOff + 0] & 255) << 2 | (bytes[inOff + 1] & 255) << 10 | (bytes[inOff + 2] & 255) << 18 | (bytes[inOff + 3] & 255) << 26;
         outOff = outOff + 1;
         samples[outOff] = (bytes[inOff + 3] & 255 & 192) >> 4 | (bytes[inOff + 4] & 255) << 4 | (bytes[inOff + 5] & 255) << 12 | (bytes[inOff + 6] & 255) << 20 | (bytes[inOff + 7] & 255) << 28;
      }

      // the low bits carry the fixed-weight values; sorting orders them by the random high bits
      for(int i = 0; i < weight / 2; ++i) {
         samples[i] |= 1;
      }

      // The first weight / 2 samples get low bits 1 and the rest up to weight get 2, so a weight
      // of 5 yields two ones and three twos; all other samples keep low bits 0.
      for(int i = weight / 2; i < weight; ++i) {
         samples[i] |= 2;
      }

      // Sorting by the full value orders the marked samples by their upper 30 bits, which come
      // from the input bytes.
      Arrays.sort(samples);

      for(int i = 0; i < count; ++i) {
         poly.coeffs[i] = (short)(samples[i] & 3);
      }

      poly.coeffs[count] = 0;
      return poly;
   }

   public Polynomial sampleIid(byte[] bytes) {
      Polynomial poly = this.params.createPolynomial();

      // Reads one byte per coefficient, size - 1 bytes in all; byte 200 gives 200 % 3 = 2, and the
      // last coefficient is set to zero.
      for(int i = 0; i < this.params.size() - 1; ++i) {
         poly.coeffs[i] = (short)mod3(bytes[i] & 255);
      }

      poly.coeffs[this.params.size() - 1] = 0;
      return poly;
   }

   public CenteredPolynomial sampleIidPlus(byte[] bytes) {
      int n = this.params.size();
      // The cast relies on createPolynomial returning a CenteredPolynomial for these parameters.
      CenteredPolynomial poly = (CenteredPolynomial)this.sampleIid(bytes);

      // maps the value 2 to -1
      for(int i = 0; i < n - 1; ++i) {
         short[] coeffs = poly.coeffs;
         short value = coeffs[i];
         coeffs[i] = (short)(value | -(value >>> 1));
      }

      short sum = (short)0;

      // Sums products of neighbouring coefficients; the last pair adds nothing since the final
      // coefficient is zero.
      for(int i = 0; i < n - 1; ++i) {
         short[] coeffs = poly.coeffs;
         sum += (short)(coeffs[i + 1] * coeffs[i]);
      }

      // -1 when the sum is negative, otherwise 1
      short sign = (short)(-((sum & '\uffff') >>> 15) | 1);

      // Each neighbour product pairs one even and one odd index, so negating the even-indexed
      // coefficients negates the sum and a negative sum becomes positive.
      for(int i = 0; i < n - 1; i += 2) {
         short[] coeffs = poly.coeffs;
         coeffs[i] *= sign;
      }

      // Maps back to 0..2: -1 becomes 0xFFFF, its shifted top bit 1 xored in gives 0xFFFE, and & 3
      // leaves 2; 0 and 1 stay as they are.
      for(int i = 0; i < n - 1; ++i) {
         short[] coeffs = poly.coeffs;
         short value = coeffs[i];
         coeffs[i] = (short)(((value & '\uffff') >>> 15 ^ value & '\uffff') & 3);
      }

      return poly;
   }

   /**
    * Same split as sampleFg, but centered halves go through sampleIid only, with no sign
    * recovery.
    */
   public PolynomialPair sampleRm(byte[] bytes) {
      if (this.params instanceof CenteredPolynomialParams) {
         CenteredPolynomial first = (CenteredPolynomial)this.sampleIid(ByteUtils.copyRange(bytes, 0, this.params.sampleLength()));
         CenteredPolynomial second = (CenteredPolynomial)this.sampleIid(ByteUtils.copyRange(bytes, this.params.sampleLength(), bytes.length));
         return new PolynomialPair(first, second);
      } else if (this.params instanceof TernaryPolynomialParams) {
         TernaryPolynomial first = (TernaryPolynomial)this.sampleIid(ByteUtils.copyRange(bytes, 0, this.params.sampleLength()));
         return new PolynomialPair(first, this.sampleFixedType(ByteUtils.copyRange(bytes, this.params.sampleLength(), bytes.length)));
      } else {
         throw new IllegalArgumentException("Invalid polynomial type");
      }
   }
}
