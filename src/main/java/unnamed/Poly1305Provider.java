/*
 * Registers a Poly1305 MAC and key generator with a configurable JCA provider. The nested Mac and
 * KeyGen classes wrap Bouncy Castle engines, and Poly1305Mappings binds the algorithm names to
 * them.
 */
package unnamed;

import org.bouncycastle.crypto.Mac;
import org.bouncycastle.crypto.macs.Poly1305;
import org.bouncycastle.jcajce.provider.config.ConfigurableProvider;
import org.bouncycastle.jcajce.provider.util.AlgorithmProvider;

public class Poly1305Provider {
    private Poly1305Provider() {

    }

    public static class Mac extends org.bouncycastle.jcajce.provider.symmetric.util.BaseMac {
        public Mac() {
            super(new Poly1305());
        }
    }

    public static class KeyGen extends BaseKeyGenerator {
        public KeyGen() {
            super("Poly1305", 256, new Poly1305KeyGenerator());
        }
    }

    public static class Poly1305Mappings extends AlgorithmProvider {
        private static final String CLASS_NAME = Poly1305Provider.class.getName();


        public Poly1305Mappings() {

        }

        @Override
        public void configure(ConfigurableProvider registry) {
            // These are the binary names of the nested classes, built from the outer class name,
            // so renaming either nested class breaks the lookup.
            registry.addAlgorithm("Mac.POLY1305", CLASS_NAME + "$Mac");
            registry.addAlgorithm("KeyGenerator.POLY1305", CLASS_NAME + "$KeyGen");
        }
    }
}
