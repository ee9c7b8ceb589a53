package unnamed;

public final class Grain128Provider
{
    private Grain128Provider()
    {

    }

    public static class Base
        extends org.bouncycastle.jcajce.provider.symmetric.util.c
    {
        public Base()
        {
            super(new org.bouncycastle.crypto.engines.o(), 12);
        }
    }

    public static class KeyGen
        extends BaseKeyGenerator
    {
        public KeyGen()
        {
            super("Grain128", 128, new RandomKeyGenerator());
        }
    }

    public static class Grain128Mappings
        extends EventHandler
    {
        private static final String className = Grain128Provider.class.getName();

        @Override
        public void handle(AlgorithmRegistrar registrar)
        {
            // The "$Base" and "$KeyGen" suffixes form the binary names of the nested classes, so
            // renaming or moving them breaks these entries.
            registrar.addAlgorithm("Cipher.Grain128", className + "$Base");
            registrar.addAlgorithm("KeyGenerator.Grain128", className + "$KeyGen");
        }
    }
}
