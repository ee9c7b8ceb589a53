/*
 * Builds an ECIES-style key encapsulation for an EC public key. map draws a random scalar k1
 * between 1 and n, computes the ephemeral point k1·G and the shared point k2·Q, and runs the
 * shared x-coordinate through the configured KDF to get the session key. The result pairs that key
 * with the uncompressed ephemeral point. The constructor flags choose cofactor handling and KDF
 * input; they are fixed at construction and apply to every map call.
 */
package unnamed;

import java.math.BigInteger;
import java.security.SecureRandom;

import org.bouncycastle.crypto.CryptoServicePurpose;
import org.bouncycastle.util.BigIntegers;
import org.bouncycastle.crypto.DerivationFunction;
import org.bouncycastle.crypto.params.AsymmetricKeyParameter;
import org.bouncycastle.crypto.params.ECDomainParameters;
import org.bouncycastle.crypto.params.ECKeyParameters;
import org.bouncycastle.crypto.params.ECPublicKeyParameters;
import org.bouncycastle.math.ec.ECCurve;
import org.bouncycastle.math.ec.ECMultiplier;
import org.bouncycastle.math.ec.ECPoint;
import org.bouncycastle.math.ec.FixedPointCombMultiplier;

/**
 * The basic ECIES Key Encapsulation Mechanism.
 * This implementation supports optional inclusion of the encapsulation in the KDF input and cofactor multiply.
 * It maps a public Key into
 * <ul>
 *     <li>An encapsulated secret.</li>
 *     <li>The corresponding private secret key.</li>
 * </ul>
 */
public class EciesKemEncapsulator
    implements ResultMapper
{
    private static final BigInteger ONE = BigInteger.valueOf(1);

    private SecureRandom random;
    private final int keyLength;
    private DerivationFunction kdf;

    private boolean useCofactor;
    private boolean cofactorMode;
    private boolean prependSenderKey;

    public EciesKemEncapsulator(int keyLength, DerivationFunction kdf, SecureRandom random)
    {
        this.keyLength = keyLength;
        this.kdf = kdf;
        this.random = random;

        this.useCofactor = false;
        this.cofactorMode = false;
        this.prependSenderKey = false;
    }


    public EciesKemEncapsulator(int keyLength, DerivationFunction kdf, SecureRandom random, boolean useCofactor,
                                     boolean cofactorMode, boolean prependSenderKey)
    {
        this.kdf = kdf;
        this.random = random;
        this.keyLength = keyLength;
        this.useCofactor = useCofactor;
        // cofactorMode is forced off when useCofactor is set, so map never multiplies the scalar
        // by h in that case.
        if (useCofactor)
        {
            // 当useCofactor为true时，cofactorMode只能为false。
            this.cofactorMode = false;
        }
        else
        {
            this.cofactorMode = cofactorMode;
        }
        this.prependSenderKey = prependSenderKey;
    }

    /**
     * Returns a new fixed-point comb multiplier on each call. map uses it only for k1·G, while
     * k2·Q uses the point's own multiply.
     */
    private ECMultiplier createKdf()
    {
        return new FixedPointCombMultiplier();
    }


    /**
     * Derives keyLength bytes from the KDF. With prependSenderKey true the input is z alone;
     * otherwise it is encodedKey followed by z, and z is zeroed once copied. The finally block
     * zeroes keyData even if the KDF throws, which in the first case also wipes the caller's z
     * array.
     */
    static byte[] cipherWithKdf(boolean prependSenderKey, DerivationFunction kdf, int keyLength, byte[] encodedKey, byte[] z)
    {
        byte[] keyData;
        if (prependSenderKey)
        {
            keyData = z;
        }
        else
        {
            // 将Z和ECPublicKeyParameters.Q一起输入KDF.
            keyData = ByteUtils.concatenate(encodedKey, z);
            ByteUtils.fill(z, (byte)0);
        }

        try
        {
            // The KDF is initialised on every call before generateBytes, so each derivation starts
            // from this call's keyData.
            kdf.init(new KeyIvParams(keyData, null));

            byte[] rv = new byte[keyLength];

            kdf.generateBytes(rv, 0, rv.length);

            return rv;
        }
        finally
        {
            ByteUtils.fill(keyData, (byte)0);
        }
    }

    @Override
    public KemSecretKey map(AsymmetricKeyParameter key)
    {
        if (!(key instanceof ECKeyParameters))
        {
            throw new IllegalArgumentException("EC key required");
        }
        ECPublicKeyParameters k = (ECPublicKeyParameters) key;

        ECDomainParameters ecKey = k.getParameters();

        // Passes the curve's strength and the encryption purpose to ProviderRegistry before any
        // random scalar is drawn.
        ProviderRegistry.checkService(new KeyGenSpec("ECIESKem",
            SecurityStrength.getCurveStrength(ecKey.getCurve()), key, CryptoServicePurpose.ENCRYPTION));

        ECCurve curve = ecKey.getCurve();
        final BigInteger n = ecKey.getN();
        final BigInteger h = ecKey.getH();

        BigInteger k1 = BigIntegers.createRandomInRange(ONE, n, random);

        // In cofactor mode the shared point uses k1·h mod n instead of k1: h = 4, k1 = 5 and n =
        // 11 give k2 = 20 mod 11 = 9. The ephemeral point always uses k1.
        BigInteger k2 = cofactorMode ? k1.multiply(h).mod(n) : k1;

        ECPoint[] points = new ECPoint[]{
            createKdf().multiply(ecKey.getG(), k1),
            k.getQ().multiply(k2)
        };

        // 对两个点一起执行归一化处理。
        curve.normalizeAll(points);

        ECPoint p1 = points[0];
        ECPoint p2 = points[1];

        // Uncompressed encoding of k1·G, 65 bytes on a 256-bit curve (a prefix byte plus two
        // 32-byte coordinates). The copy keeps the returned encapsulation separate from the array
        // handed to the KDF.
        byte[] encoded = p1.getEncoded(false);
        byte[] encapsulation = new byte[encoded.length];

        System.arraycopy(encoded, 0, encapsulation, 0, encoded.length);

        // Only the x-coordinate of the shared point becomes the secret z fed to the KDF.
        byte[] secret = p2.getAffineXCoord().getEncoded();

        byte[] key2 = cipherWithKdf(prependSenderKey, kdf, keyLength, encoded, secret);

        // Pairs the derived key with the encapsulation a recipient needs to rebuild it.
        return new DestroyableSecretData(key2, encapsulation);
    }
}
