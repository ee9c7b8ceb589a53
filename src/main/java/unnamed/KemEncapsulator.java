/*
 * Performs key encapsulation against a split public key. From fresh randomness it derives a secret
 * polynomial rc and multiplies it into both public-key parts. It then hashes the results into a
 * shared key plus the byte string returned alongside it. All arithmetic goes through SmaEngine,
 * and a one-byte prefix separates each hash use. The only randomness is the 256-byte initialPsi
 * drawn from the injected SecureRandom.
 */
package unnamed;

import java.security.SecureRandom;
import org.bouncycastle.crypto.params.AsymmetricKeyParameter;

public class KemEncapsulator
    implements ResultMapper
{
    private final SecureRandom random;

    public KemEncapsulator(SecureRandom random)
    {
        this.random = random;
    }

    @Override
    public DestroyableSecret map(AsymmetricKeyParameter smaParams)
    {
        // Any key that is not a SplitKeyParameters makes this cast throw ClassCastException.
        SplitKeyParameters smaPublicKeyParametersSplit = (SplitKeyParameters)smaParams;
        SmaParameters smaParams1 = smaPublicKeyParametersSplit.getParameters();

        int N = smaParams1.getN();
        int q = smaParams1.getQ();
        int d = smaParams1.getD();
        int kTotalLen = smaParams1.getKTotalLen();
        int noOfB1Elements = smaParams1.getNoOfB1Elements();
        int l1 = smaParams1.getL1();
        byte[] pk = SmaEngine.hash(new byte[]{4}, smaPublicKeyParametersSplit.getEncoded());

        byte[] initialPsi = new byte[256];
        SmaEngine.randomFill(random, initialPsi);

        byte[] seedR = new byte[32];
        SmaEngine.deriveSeed(seedR, initialPsi);

        short[] seedS = new short[N];
        SmaEngine.unpackPart2(seedS, smaPublicKeyParametersSplit.getPart2(), N, q);

        short[] c0 = new short[N];
        SmaEngine.unpackPart1(c0, smaPublicKeyParametersSplit.getPart1(), N, q);

        // Only the first half of the prefix-5 hash of seedR feeds the coefficient sampler that
        // builds rc.
        byte[] rv = SmaEngine.hash(new byte[]{5}, seedR);
        int a = rv.length / 2;
        byte[] rv1 = ByteUtils.copyOfRange(rv, 0, a);
        int[] r = new int[N];
        SmaEngine.bytesToInts(r, rv1);
        byte[] rc = new byte[N];
        SmaEngine.sampleCoefficients(rc, r, N, d);

        short[] k0 = new short[N];
        SmaEngine.multiplyPoly(k0, c0, rc, N, q);

        short[] k1 = new short[N];
        SmaEngine.roundPoly(k1, k0);

        byte[] k1h = new byte[kTotalLen];
        SmaEngine.encodePoly(k1h, k1, N, q);

        short[] s2 = new short[N];
        SmaEngine.multiplyPoly(s2, seedS, rc, N, q);

        byte[] e = new byte[256];
        SmaEngine.computeMask(e, s2, initialPsi, q, noOfB1Elements, l1);

        byte[] h = new byte[128];
        SmaEngine.compressMask(h, e);

        // Binds the key to the recipient: seedR is followed by the first half of the prefix-4 hash
        // of the encoded public key.
        byte[] kdfInput = new byte[32 + pk.length / 2];
        System.arraycopy(seedR, 0, kdfInput, 0, 32);
        System.arraycopy(pk, 0, kdfInput, 32, pk.length / 2);

        rv = SmaEngine.hash(new byte[]{2}, kdfInput);

        // Layout of saved: kTotalLen bytes of encoded k1, then the 128-byte compressed mask h,
        // then half of the prefix-2 hash. For example, with a 64-byte hash output that tail is 32
        // bytes.
        int savedLen = 128 + kTotalLen + rv.length / 2;
        byte[] saved = new byte[savedLen];
        System.arraycopy(k1h, 0, saved, 0, kTotalLen);
        System.arraycopy(h, 0, saved, kTotalLen, 128);
        System.arraycopy(rv, 0, saved, kTotalLen + 128, rv.length / 2);

        kdfInput = new byte[32 + saved.length];
        System.arraycopy(seedR, 0, kdfInput, 0, 32);
        System.arraycopy(saved, 0, kdfInput, 32, saved.length);

        rv = SmaEngine.hash(new byte[]{1}, kdfInput);

        int kLen = smaParams1.getKLen();

        // kLen is divided by 8 to get the byte count, so a kLen of 256 takes the first 32 bytes of
        // the prefix-1 hash as the key.
        int k2Len = kLen / 8;

        byte[] Krv = ByteUtils.copyOfRange(rv, 0, k2Len);

        return new DestroyableSecret(Krv, saved);
    }
}
