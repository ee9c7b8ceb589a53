/*
 * Carries a Diffie-Hellman private value together with its full parameter spec, so the spec can be
 * read back later.
 */
package unnamed;

import java.math.BigInteger;

import javax.crypto.spec.DHParameterSpec;
import javax.crypto.spec.DHPrivateKeySpec;

public class DhPrivateKeyWithParams
    extends DHPrivateKeySpec
{
    private final DHParameterSpec params;

    public DhPrivateKeyWithParams(BigInteger x, DHParameterSpec params)
    {
        // A null params throws NullPointerException at this call.
        super(x, params.getP(), params.getG());

        this.params = params;
    }

    public DHParameterSpec getParams()
    {
        return params;
    }
}
