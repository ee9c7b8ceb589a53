package unnamed;

import org.bouncycastle.crypto.digests.SHA3Digest;

/**
 * SHA-3 at a bit length of 224, 256, 384 or 512, read out with {@link #squeeze}.
 */
class SeedDigest extends SHA3Digest {

  SeedDigest(int bitLength) {
    super(bitLength);
  }

  /**
   * Writes the digest, bitLength / 8 bytes, to out from outOff and resets for the next input.
   */
  int squeeze(byte[] out, int outOff) {
    return doFinal(out, outOff);
  }
}
