/*
 * Holds an RSA modulus and public exponent, plus a bit length that the caller passes in rather
 * than one derived from the modulus.
 */
package unnamed;

import java.math.BigInteger;
import org.bouncycastle.crypto.params.AsymmetricKeyParameter;

public class RsaKeyParameters
        extends AsymmetricKeyParameter {

    private BigInteger modulus;


    private BigInteger publicExponent;
    /**
     * This field is package-private and not final, so code in package unnamed can change it after
     * construction.
     */
    int bitLength;

    public RsaKeyParameters(boolean isPrivateKey, BigInteger modulus, BigInteger publicExponent, int bitLength) {
        super(isPrivateKey);
        this.modulus = modulus;
        this.publicExponent = publicExponent;
        this.bitLength = bitLength;
    }

    public BigInteger getModulus() {
        return modulus;
    }


    public int getBitLength() {
        return this.bitLength;
    }

    public BigInteger getPublicExponent() {
        return this.publicExponent;
    }
}
