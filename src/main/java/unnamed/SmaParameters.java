package unnamed;

import org.bouncycastle.pqc.crypto.ntruprime.NTRULPRimeParameters;

/**
 * An NTRU LPRime parameter set (NTRU Prime, round 3), with its figures read from the library's
 * parameter set of the same name: degree p (N), modulus q, weight w (D) of short polynomials,
 * tau0 and tau1 of the Top function, the bytes of a rounded polynomial and of the public key, and
 * the session key size in bits.
 */
public class SmaParameters {
    private final NTRULPRimeParameters parameters;

    public SmaParameters(NTRULPRimeParameters parameters) {
        this.parameters = parameters;
    }

    public String getName() {
        return parameters.getName();
    }

    public int getN() {
        return parameters.getP();
    }

    public int getQ() {
        return parameters.getQ();
    }

    public int getD() {
        return parameters.getW();
    }

    /**
     * Bytes of a rounded polynomial, the first part of a ciphertext.
     */
    public int getKTotalLen() {
        return parameters.getRoundedPolynomialBytes();
    }

    /**
     * tau0, the offset of the Top function.
     */
    public int getNoOfB1Elements() {
        return parameters.getTau0();
    }

    /**
     * tau1, the scale of the Top function.
     */
    public int getL1() {
        return parameters.getTau1();
    }

    public int getKLen() {
        return parameters.getSessionKeySize();
    }

    /**
     * Bytes of a public key: the 32-byte seed and the rounded polynomial.
     */
    public int getLength() {
        return parameters.getPublicKeyBytes();
    }
}
