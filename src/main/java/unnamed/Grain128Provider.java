/*
 * Registers the Grain128 stream cipher and its key generator with a configurable JCA provider.
 * Grain128Mappings maps the Cipher and KeyGenerator names to the nested Base and KeyGen classes by
 * their binary class names.
 */
package unnamed;

import org.bouncycastle.jcajce.provider.config.ConfigurableProvider;
import org.bouncycastle.jcajce.provider.util.AlgorithmProvider;

public final class Grain128Provider
{
    private Grain128Provider()
    {

    }

    public static class Base
        extends org.bouncycastle.jcajce.provider.symmetric.util.BaseStreamCipher
    {
        public Base()
        {
            // The 12 is the IV length in bytes that BaseStreamCipher uses for this engine.
            super(new org.bouncycastle.crypto.engines.Grain128Engine(), 12);
        }
    }

    public static class KeyGen
        extends BaseKeyGenerator
    {
        public KeyGen()
        {
            // Generates 128-bit keys by default.
            super("Grain128", 128, new RandomKeyGenerator());
        }
    }

    public static class Grain128Mappings
        extends AlgorithmProvider
    {
        private static final String className = Grain128Provider.class.getName();

        @Override
        public void configure(ConfigurableProvider registrar)
        {
            // The $ form names the nested classes the way reflection loads them.
            registrar.addAlgorithm("Cipher.Grain128", className + "$Base");
            registrar.addAlgorithm("KeyGenerator.Grain128", className + "$KeyGen");
        }
    }
}
