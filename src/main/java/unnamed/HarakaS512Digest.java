/*
 * Digest with a fixed 64-byte input limit and 32-byte output. update appends to the inherited
 * buffer, and doFinal permutes into a fresh array, combines three slices of it with the buffer
 * into the output, then resets. Round constants are taken from another instance.
 */
package unnamed;

import org.bouncycastle.crypto.Digest;

class HarakaS512Digest extends HarakaDigestBase implements Digest {
    @Override
    public String getAlgorithmName() {
        return "HarakaS-512";
    }

    @Override
    public int doFinal(byte[] out, int outOff) {
        byte[] in = new byte[64];
        permute(in);
        //Going from 512 to 256.
        combine(in, 8, buffer, 8, out, outOff, 8);
        combine(in, 24, buffer, 24, out, outOff + 8, 16);
        combine(in, 48, buffer, 48, out, outOff + 24, 8);

        reset();
        return getDigestSize();
    }

    @Override
    public int getDigestSize() {
        return 32;
    }

    public HarakaS512Digest(HarakaDigestBase pz) {
        // The round-constant reference is shared with pz, not copied here.
        this.longRoundConstants = pz.longRoundConstants;
    }

    @Override
    public void reset() {
        super.reset();
    }

    @Override
    public void update(byte in) {

        // The buffer holds 64 bytes; a 65th byte throws.
        if (this.bufferOffset > 63)
            throw new IllegalArgumentException("total input cannot be more than 64 bytes");

        buffer[this.bufferOffset++] = in;
    }

    @Override
    public void update(byte[] in, int inOff, int len) {

        // This is bufferOffset + len > 64 rearranged: with offset 60 and len 5, 60 > 59 throws.
        if (this.bufferOffset > (64 - len))
            throw new IllegalArgumentException("total input cannot be more than 64 bytes");
        System.arraycopy(in, inOff, buffer, this.bufferOffset, len);
        this.bufferOffset += len;
    }
}
