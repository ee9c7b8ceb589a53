/*
 * Wraps a token string as an AlgorithmParameterSpec, so it can be passed where Java crypto APIs
 * take algorithm parameters.
 */
package unnamed;

import java.security.spec.AlgorithmParameterSpec;

public class TokenParameterSpec implements AlgorithmParameterSpec {
    /**
     *  token
     */
    private String token;

    public TokenParameterSpec(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }
}
