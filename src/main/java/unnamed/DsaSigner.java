/*
 * DSA signing and verification over domain parameters p, q and g. init stores either a private
 * key, optionally wrapped with a SecureRandom in ParametersWrapper, for signing, or a
 * DhPublicValue for verifying. It also registers the CryptoChecks result with ProviderRegistry and
 * keeps randomness only when signing with a non-deterministic nonce calculator. generateSignature
 * and verifySignature both reduce the message with truncateMessage against q before any modular
 * arithmetic.
 */
package unnamed;

import java.math.BigInteger;
import java.security.SecureRandom;
import org.bouncycastle.crypto.CipherParameters;
import org.bouncycastle.crypto.DSAExt;
import org.bouncycastle.util.BigIntegers;

/**
 * Signs and verifies with DSA: getQ is the subgroup order that r and s are reduced by, getG its
 * generator.
 */
public class DsaSigner implements DSAExt {
    private DomainKeyParams key;
    private SecureRandom random;
    /**
     * Supplies the nonce k; the no-argument constructor uses RandomBigIntegerGenerator.
     */
    private final NonceCalculator kCalculator;

    public DsaSigner() {
        this.kCalculator = new RandomBigIntegerGenerator();
    }

    public DsaSigner(NonceCalculator kCalculator) {
        this.kCalculator = kCalculator;
    }

    /**
     * Keeps the message whole when its bit length fits the order, and otherwise its leading
     * bitLength/8 bytes. For a 160-bit order and a 32-byte (256-bit) message the first 20 bytes
     * are used; a 161-bit order also copies 20 bytes, because the division rounds down.
     */
    private BigInteger truncateMessage(BigInteger nLen, byte[] message) {
        // 我们的消息可能比阶的位长度更长吗？
        BigInteger e;
        if (nLen.bitLength() >= message.length * 8) {
            // 如果消息的位长度不超过阶的位长度，我们就直接使用。
            e = new BigInteger(1, message);
        } else {
            // need to truncate，那就把阶的位长度除以8，只拷贝相应的字节过来
            int bitLength = nLen.bitLength();
            int maxBytes = bitLength / 8;
            byte[] tmp = new byte[maxBytes];
            System.arraycopy(message, 0, tmp, 0, maxBytes);
            e = new BigInteger(1, tmp);
        }
        return e;
    }

    /* generate a random blinding factor */
    private BigInteger generateBlinding(BigInteger modulus, SecureRandom random) {
        final int noOfBlindingBits = 7;
        SecureRandom random2 = ProviderRegistry.wrapRandom(random);
        // createRandomBigInteger with 7 bits gives 0 to 127, so adding 128 yields a multiplier of
        // 128 to 255 times the modulus. Since g has order q, adding such a multiple of q to k
        // leaves g^k mod p unchanged while varying the exponent.
        return BigIntegers.createRandomBigInteger(noOfBlindingBits, random2).add(BigInteger.valueOf(128L)).multiply(modulus);
    }

    @Override
    public void init(boolean z, CipherParameters cipherParameters) {
        SecureRandom secureRandom = null;
        // true selects signing with a private key; false selects verification with a public value.
        if (z) {
            if (cipherParameters instanceof ParametersWrapper) {
                ParametersWrapper parametersWrapper = (ParametersWrapper) cipherParameters;
                this.key = (PrivateKeyParams) parametersWrapper.getParameters();
                secureRandom = parametersWrapper.getRandom();
            } else {
                this.key = (PrivateKeyParams) cipherParameters;
            }
        } else {
            this.key = (DhPublicValue) cipherParameters;
        }
        ProviderRegistry.register(CryptoChecks.check("DSA", this.key, z));
        // A random source is kept only for signing with a non-deterministic calculator; otherwise
        // random stays null.
        this.random = initRandom((!z || this.kCalculator.isDeterministic()) ? false : true, secureRandom);
    }

    /**
     * Requires init for signing, because the key is cast to PrivateKeyParams. Computes r = g^(k +
     * blinding) mod p mod order, then s = k^-1 (x*r + e) mod order.
     */
    @Override
    public BigInteger[] generateSignature(byte[] bArr) {
        DomainParams parameters = this.key.getParameters();
        BigInteger order = parameters.getQ();
        BigInteger truncateMessage = truncateMessage(order, bArr);
        BigInteger x = ((PrivateKeyParams) this.key).getX();
        if (this.kCalculator.isDeterministic()) {
            this.kCalculator.notSupported(order, x, bArr);
        } else {
            this.kCalculator.init(order, this.random);
        }
        BigInteger nextValue = this.kCalculator.nextValue();
        BigInteger generator = parameters.getG();
        BigInteger p = parameters.getP();
        BigInteger mod = generator.modPow(nextValue.add(generateBlinding(order, this.random)), p).mod(order);
        // k^-1 mod order, used for s in the next line.
        BigInteger modInverse = BigIntegers.modOddInverse(order, nextValue);
        return new BigInteger[]{mod, modInverse.multiply(x.multiply(mod).add(truncateMessage)).mod(order)};
    }

    @Override
    public boolean verifySignature(byte[] bArr, BigInteger bigInteger, BigInteger bigInteger2) {
        DomainParams parameters = this.key.getParameters();
        BigInteger order = parameters.getQ();
        BigInteger truncateMessage = truncateMessage(order, bArr);
        BigInteger valueOf = BigInteger.valueOf(0);
        // Both r and s must lie strictly between 0 and the order; anything else, 0 included, fails
        // before any exponentiation.
        if (valueOf.compareTo(bigInteger) < 0 && order.compareTo(bigInteger) > 0 && valueOf.compareTo(bigInteger2) < 0 && order.compareTo(bigInteger2) > 0) {
            // With w = s^-1, the check is u1 = e*w and u2 = r*w, then (g^u1 * y^u2 mod p) mod
            // order == r.
            BigInteger modInverseOf = BigIntegers.modOddInverseVar(order, bigInteger2);
            BigInteger mod = truncateMessage.multiply(modInverseOf).mod(order);
            BigInteger mod2 = bigInteger.multiply(modInverseOf).mod(order);
            BigInteger p = parameters.getP();
            // y is the public value; the product is reduced mod p first, then mod order, before it
            // is compared with r.
            return parameters.getG().modPow(mod, p).multiply(((DhPublicValue) this.key).getPublicValue().modPow(mod2, p)).mod(p).mod(order).equals(bigInteger);
        }
        return false;
    }

    /**
     * Returns null when no randomness is needed; it is protected, so subclasses can supply their
     * own source.
     */
    protected SecureRandom initRandom(boolean z, SecureRandom secureRandom) {
        return z ? ProviderRegistry.wrapRandom(secureRandom) : null;
    }

    /**
     * Valid only after init, the only place where key is set.
     */
    @Override
    public BigInteger getOrder() {
        return key.getParameters().getQ();
    }
}
