package unnamed;

import java.security.SecureRandom;

/**
 * What a seed-based key pair generator is started with: the random source and the parameter set;
 * the key size is the set's length n.
 */
public class SchemeParameters extends KeyGenParams {
    private final SchemeParameterSet parameterSet;

    public SchemeParameters(SecureRandom random, SchemeParameterSet parameterSet) {
        super(random, parameterSet.getLengthN());
        this.parameterSet = parameterSet;
    }

    public SchemeParameterSet getParameterSet() {
        return parameterSet;
    }
}
