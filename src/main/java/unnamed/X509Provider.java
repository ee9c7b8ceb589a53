/*
 * Registers X.509 key factory and certificate factory class names with a configurable provider.
 */
package unnamed;

import org.bouncycastle.jcajce.provider.config.ConfigurableProvider;
import org.bouncycastle.jcajce.provider.util.AsymmetricAlgorithmProvider;

public class X509Provider
{
    public static class X509Registrar
        extends AsymmetricAlgorithmProvider
    {
        @Override
        public void configure(ConfigurableProvider provider)
        {
            provider.addAlgorithm("KeyFactory.X.509", "org.bouncycastle.jcajce.provider.asymmetric.x509.KeyFactory");
            // These alias entries map X509 to X.509, so a lookup by either name reaches the same
            // class.
            provider.addAlgorithm("Alg.Alias.KeyFactory.X509", "X.509");

            provider.addAlgorithm("CertificateFactory.X.509", "org.bouncycastle.jcajce.provider.asymmetric.x509.CertificateFactory");
            provider.addAlgorithm("Alg.Alias.CertificateFactory.X509", "X.509");
        }
    }
}
