/*
 * Carries a digest algorithm name as a parameter spec. The no-argument constructor defaults the
 * name to SHA512-256, and a given name is stored without being checked.
 */
package unnamed;

import java.security.spec.AlgorithmParameterSpec;

public class DigestParameterSpec implements AlgorithmParameterSpec {
    public static final String DEFAULT_ALGORITHM = "SHA512-256";
    public static final String SHA3_ALGORITHM = "SHA3-256";
    private final String algorithm;

    public DigestParameterSpec() {
        this(DEFAULT_ALGORITHM);
    }

    public DigestParameterSpec(String algorithm) {
        this.algorithm = algorithm;
    }

    public String getAlgorithm() {
        return algorithm;
    }
}
