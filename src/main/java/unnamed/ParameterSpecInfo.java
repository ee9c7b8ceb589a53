package unnamed;

import java.security.spec.AlgorithmParameterSpec;

/**
 * The parameter spec that a key or scheme exposes through {@link ParameterSpecProvider}.
 */
public interface ParameterSpecInfo extends AlgorithmParameterSpec {
}
