/*
 * Converts polynomial coefficients, held as shorts, to and from a dense byte form in which eight
 * 13-bit samples share 13 bytes. sqFromBytes and sqToBytes first walk whole 8-sample blocks and
 * then handle a tail of 2 or 4 samples. lift builds its result in a scratch polynomial taken from
 * the ring, then overwrites this object's coefficients with differences of that scratch. The ring
 * parameter set supplies the sample counts and the modulus these methods read.
 */
package unnamed;

/**
 * Samples of 13 bits each, packed eight to every 13 bytes. lift rebuilds this object's samples
 * from a source polynomial.
 */
public class HRSSPolynomial extends PackedPolynomial
{
	/**
	 * The ring is kept by the superclass and read later as this.ring for the sample counts, the
	 * modulus and scratch polynomials.
	 */
	public HRSSPolynomial(NTRUHRSSParameterSet ring) {
		super(ring);
	}

	@Override
	public void lift(PackedPolynomial source) {
		// Every read from source finishes before this.coeffs is written, so source may be this
		// same object.
		int length = this.coeffs.length;
		// Intermediate sums go into a separate scratch polynomial, so source is never overwritten
		// partway through.
		PackedPolynomial lifted = this.ring.createPackedPolynomial();
		// shift is 3 minus length mod 3, so it lies in 1..3, and weight = 2 - shift lies in 1..-1;
		// for a length of 10, remainder 1 gives shift 2 and weight 0.
		int remainder = length % 3;
		short shift = (short)(3 - remainder);
		int weight = 2 - shift;
		short[] result = lifted.coeffs;
		result[0] = (short)(source.coeffs[0] * weight + source.coeffs[1] * 0 + source.coeffs[2] * shift);
		result[1] = (short)(source.coeffs[1] * weight + source.coeffs[2] * 0);
		result[2] = (short)(source.coeffs[2] * weight);
		short phase = 0;
		// Each later source coefficient is added into outputs 0..2 with weights set by phase,
		// which steps by shift modulo 3 after every index; with shift 2, phase runs 0, 2, 1, 0,
		// and with shift 3 it stays 0.
		for (int index = 3; index < length; index++)
		{
			// Compound assignment narrows the int product back to short implicitly, so large sums
			// wrap within 16 bits.
			lifted.coeffs[0] += source.coeffs[index] * (shift * 2 + phase);
			lifted.coeffs[1] += source.coeffs[index] * (shift + phase);
			lifted.coeffs[2] += source.coeffs[index] * phase;
			// phase cycles through 0..2
			phase = (short)((shift + phase) % 3);
		}

		// After the loop, phase holds its value for index length, and source[0] and source[1] are
		// folded in with that value, so this step must come after the loop.
		lifted.coeffs[1] = (short)(lifted.coeffs[1] + source.coeffs[0] * (shift + phase));
		lifted.coeffs[2] = (short)(lifted.coeffs[2] + source.coeffs[0] * phase + source.coeffs[1] * (shift + phase));

		// Each output from index 3 on is the output three places back plus twice the sum of source
		// at index, index-1 and index-2; it reads only earlier outputs, so the order must be
		// ascending.
		for (int index = 3; index < length; ++index)
		{
			lifted.coeffs[index] = (short)(lifted.coeffs[index - 3] + (source.coeffs[index] + source.coeffs[index - 1] + source.coeffs[index - 2]) * 2);
		}

		// Both passes run on the scratch before any difference is taken, so the differences below
		// use their results.
		lifted.reduceCoefficients();
		lifted.convertCoefficients();
		// Output 0 is the negated first scratch value, and each later output i+1 is scratch[i]
		// minus scratch[i+1].
		this.coeffs[0] = (short)(-lifted.coeffs[0]);

		for (int index = 0; index < length - 1; ++index)
		{
			this.coeffs[index + 1] = (short)(lifted.coeffs[index] - lifted.coeffs[index + 1]);
		}
	}

	/**
	 * Decodes packedSampleCount() samples and then zeroes the last coefficient; if data is shorter
	 * than the full blocks plus the tail bytes, an ArrayIndexOutOfBoundsException is thrown.
	 */
	@Override
	public void sqFromBytes(byte[] data) {
		// every 13 bytes hold eight 13-bit samples
		int block;
		// block is declared outside the loop, so the tail below starts right after the last full
		// block.
		for (block = 0; block < this.ring.packedSampleCount() / 8; block++)
		{
			int sampleIndex = block * 8;
			int byteIndex = block * 13;
			// Each & 0xff turns a signed byte into 0..255 before shifting, so sign bits never leak
			// in; every sample takes 13 bits and lands in 0..8191.
			this.coeffs[sampleIndex + 0] = (short)((data[byteIndex + 0] & 0xff) | (data[byteIndex + 1] & 0x1f) << 8);
			// Sample 1 is made of the top 3 bits of byte 1, all of byte 2 and the low 2 bits of
			// byte 3, for 3 + 8 + 2 = 13 bits.
			this.coeffs[sampleIndex + 1] = (short)((data[byteIndex + 1] & 0xff) >>> 5 | (data[byteIndex + 2] & 0xff) << 3 | (data[byteIndex + 3] & 3) << 11);
			this.coeffs[sampleIndex + 2] = (short)((data[byteIndex + 3] & 0xff) >>> 2 | (data[byteIndex + 4] & 0x7f) << 6);
			this.coeffs[sampleIndex + 3] = (short)((data[byteIndex + 4] & 0xff) >>> 7 | (data[byteIndex + 5] & 0xff) << 1 | (data[byteIndex + 6] & 0xf) << 9);
			this.coeffs[sampleIndex + 4] = (short)((data[byteIndex + 7] & 0xff) << 4 | (data[byteIndex + 6] & 0xff) >>> 4 | (data[byteIndex + 8] & 1) << 12);
			this.coeffs[sampleIndex + 5] = (short)((data[byteIndex + 8] & 0xff) >>> 1 | (data[byteIndex + 9] & 0x3f) << 7);
			this.coeffs[sampleIndex + 6] = (short)((data[byteIndex + 10] & 0xff) << 2 | (data[byteIndex + 9] & 0xff) >>> 6 | (data[byteIndex + 11] & 7) << 10);
			this.coeffs[sampleIndex + 7] = (short)((data[byteIndex + 11] & 0xff) >>> 3 | (data[byteIndex + 12] & 0xff) << 5);
		}

		// Only tails of 2 or 4 are decoded, and any other tail leaves those coefficients
		// unchanged; for 20 samples, two full blocks use bytes 0..25 and a tail of 4 reads bytes
		// 26..32.
		int remainder = this.ring.packedSampleCount() & 7;
		if (remainder == 2)
		{
			int sampleIndex = block * 8;
			int byteIndex = block * 13;
			this.coeffs[sampleIndex + 0] = (short)((data[byteIndex + 0] & 0xff) | (data[byteIndex + 1] & 0x1f) << 8);
			this.coeffs[sampleIndex + 1] = (short)((data[byteIndex + 3] & 3) << 11 | (data[byteIndex + 1] & 0xff) >>> 5 | (data[byteIndex + 2] & 0xff) << 3);
		} else if (remainder == 4)
		{
			int sampleIndex = block * 8;
			int byteIndex = block * 13;
			this.coeffs[sampleIndex + 0] = (short)((data[byteIndex + 0] & 0xff) | (data[byteIndex + 1] & 0x1f) << 8);
			this.coeffs[sampleIndex + 1] = (short)((data[byteIndex + 1] & 0xff) >>> 5 | (data[byteIndex + 2] & 0xff) << 3 | (data[byteIndex + 3] & 3) << 11);
			this.coeffs[sampleIndex + 2] = (short)((data[byteIndex + 3] & 0xff) >>> 2 | (data[byteIndex + 4] & 0x7f) << 6);
			this.coeffs[sampleIndex + 3] = (short)((data[byteIndex + 6] & 0xf) << 9 | (data[byteIndex + 4] & 0xff) >>> 7 | (data[byteIndex + 5] & 0xff) << 1);
		}
		// The last coefficient is forced to 0, whatever the data held, after all tail writes.
		this.coeffs[this.ring.sampleCount() - 1] = 0;
	}

	/**
	 * size must cover the full blocks and the tail bytes, or an ArrayIndexOutOfBoundsException is
	 * thrown; any bytes past those stay 0.
	 */
	@Override
	public byte[] sqToBytes(int size) {
		byte blockSize = 8;
		byte blockBytes = 13;
		byte[] packed = new byte[size];
		// values is one reusable block buffer, so it still holds the last full block's samples
		// when the tail starts.
		short[] values = new short[blockSize];

		int block;
		for(block = 0; block < this.ring.packedSampleCount() / blockSize; ++block)
		{
			for(int index = 0; index < blockSize; ++index)
			{
				// Masking reads the short as unsigned, 0..65535, before reduction by the ring
				// modulus.
				values[index] = (short)reduce(this.coeffs[block * blockSize + index] & '\uffff', this.ring.modulus());
			}

			// Packing reverses sqFromBytes: byte 1 takes bits 8..12 of sample 0 in its low 5 bits
			// and bits 0..2 of sample 1 in its high 3 bits.
			packed[block * blockBytes + 0] = (byte)(values[0] & 255);
			packed[block * blockBytes + 1] = (byte)((values[0] >>> 8 | (values[1] & 7) << 5) & 255);
			packed[block * blockBytes + 2] = (byte)(values[1] >>> 3 & 255);
			packed[block * blockBytes + 3] = (byte)((values[1] >>> 11 | (values[2] & 63) << 2) & 255);
			packed[block * blockBytes + 4] = (byte)((values[2] >>> 6 | (values[3] & 1) << 7) & 255);
			packed[block * blockBytes + 5] = (byte)(values[3] >>> 1 & 255);
			packed[block * blockBytes + 6] = (byte)((values[3] >>> 9 | (values[4] & 15) << 4) & 255);
			packed[block * blockBytes + 7] = (byte)(values[4] >>> 4 & 255);
			packed[block * blockBytes + 8] = (byte)((values[4] >>> 12 | (values[5] & 127) << 1) & 255);
			packed[block * blockBytes + 9] = (byte)((values[5] >>> 7 | (values[6] & 3) << 6) & 255);
			packed[block * blockBytes + 10] = (byte)(values[6] >>> 2 & 255);
			packed[block * blockBytes + 11] = (byte)((values[6] >>> 10 | (values[7] & 31) << 3) & 255);
			packed[block * blockBytes + 12] =  (byte)(values[7] >>> 5);
		}

		int index;
		// Tail samples fill the front of values, and the loop below zeroes the other slots, which
		// still hold the previous block.
		for(index = 0; index < this.ring.packedSampleCount() - block * blockSize; ++index)
		{
			values[index] = (short)reduce(this.coeffs[block * blockSize + index] & '\uffff', this.ring.modulus());
		}

		while(index < blockSize)
		{
			values[index] = 0;
			++index;
		}

		// offset is the first byte after the last full block; tails other than 2 or 4 add no
		// bytes.
		int remainder = this.ring.packedSampleCount() - this.ring.packedSampleCount() / blockSize * blockSize;
		int offset = this.ring.packedSampleCount() / blockSize * blockBytes;
		if (remainder != 2)
		{
			if (remainder != 4)
			{
				return packed;
			}
		} else
		{
			// Two samples fill 26 bits, so four bytes are written; the upper bits of byte 3 come
			// from values[2], which the padding loop zeroed.
			packed[offset + 0] = (byte)(values[0] & 255);
			packed[offset + 1] =  (byte)((values[0] >>> 8 | (values[1] & 7) << 5) & 255);
			packed[offset + 2] = (byte)(values[1] >>> 3 & 255);
			packed[offset + 3] = (byte)((values[1] >>> 11 | (values[2] & 63) << 2) & 255);

			return packed;
		}

		// Four samples fill 52 bits, so seven bytes are written; the upper half of byte 6 comes
		// from the zeroed values[4].
		packed[offset + 0] = (byte)(values[0] & 255);
		packed[offset + 1] = (byte)((values[0] >>> 8 | (values[1] & 7) << 5) & 255);
		packed[offset + 2] = (byte)(values[1] >>> 3 & 255);
		packed[offset + 3] = (byte)((values[1] >>> 11 | (values[2] & 63) << 2) & 255);
		packed[offset + 4] = (byte)((values[2] >>> 6 | (values[3] & 1) << 7) & 255);
		packed[offset + 5] = (byte)(values[3] >>> 1 & 255);
		packed[offset + 6] = (byte)((values[3] >>> 9 | (values[4] & 15) << 4) & 255);

		return packed;
	}
}
