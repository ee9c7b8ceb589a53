package unnamed;

import org.bouncycastle.crypto.Mac;

/**
 * Holds the Poly1305 MAC and key generator classes and registers them.
 */
public class Poly1305Provider {
    private Poly1305Provider() {

    }

    public static class Mac extends org.bouncycastle.jcajce.provider.symmetric.util.b {
        public Mac() {
            super(new Poly1305MacEngine());
        }
    }

    public static class KeyGen extends SymmetricKeyGenerator {
        public KeyGen() {
            // The default key size is 256 bits.
            super("Poly1305", 256, new Poly1305KeyBuilder());
        }
    }

    public static class Poly1305Mappings extends EventHandler {
        private static final String CLASS_NAME = Poly1305Provider.class.getName();


        public Poly1305Mappings() {

        }

        @Override
        public void handle(AlgorithmRegistry registry) {
            // Names are built from this class name plus $Mac and $KeyGen, so they point at the
            // nested classes.
            registry.addAlgorithm("Mac.POLY1305", CLASS_NAME + "$Mac");
            registry.addAlgorithm("KeyGenerator.POLY1305", CLASS_NAME + "$KeyGen");
        }
    }
}
