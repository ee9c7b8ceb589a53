/*
 * Asymmetric key parameter that carries a ParameterHolder and forwards locale to
 * AsymmetricKeyParameter as its private-key flag.
 */
package unnamed;

import org.bouncycastle.crypto.params.AsymmetricKeyParameter;

public class WrappedParameter extends AsymmetricKeyParameter {
    final ParameterHolder parameters;

    protected WrappedParameter(boolean locale, ParameterHolder parameters) {
        super(locale);
        this.parameters = parameters;
    }

    public ParameterHolder getParameters() {
        return this.parameters;
    }
}
