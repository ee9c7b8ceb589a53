package unnamed;

import org.bouncycastle.pqc.crypto.crystals.kyber.KyberParameters;

/**
 * A module-lattice KEM parameter set: its rank k fixes the lengths of the ciphertext it makes,
 * and its engine does the encapsulation.
 */
public class KemParameters {
    public static final KemParameters KEM_512 = new KemParameters(KyberParameters.kyber512, 2);

    public static final KemParameters KEM_768 = new KemParameters(KyberParameters.kyber768, 3);

    public static final KemParameters KEM_1024 = new KemParameters(KyberParameters.kyber1024, 4);

    private final KyberParameters parameters;

    private final int rank;

    private KemParameters(KyberParameters parameters, int rank) {
        this.parameters = parameters;
        this.rank = rank;
    }

    public String getName() {
        return parameters.getName();
    }

    /**
     * Each call gives a new engine for this parameter set.
     */
    public KemEngine getEngine() {
        return new KemEngine(parameters, rank);
    }
}
