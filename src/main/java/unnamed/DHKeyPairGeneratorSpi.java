/*
 * Generates Diffie-Hellman domain parameters, a prime P and a generator G, as a JCA parameter
 * generator backed by Bouncy Castle. One of the engineInit methods stores the prime size and
 * randomness, and the spec form also stores the private exponent size. engineGenerateParameters
 * then builds fresh parameters from that state and wraps them in a "DH" AlgorithmParameters
 * object. If neither init is called, a 2048-bit prime and an exponent size of 0 are used.
 */
package unnamed;

import java.security.AlgorithmParameters;
import java.security.InvalidAlgorithmParameterException;
import java.security.SecureRandom;
import java.security.spec.AlgorithmParameterSpec;

import javax.crypto.spec.DHGenParameterSpec;
import javax.crypto.spec.DHParameterSpec;
import org.bouncycastle.crypto.generators.DHParametersGenerator;
import org.bouncycastle.crypto.params.DHParameters;
import org.bouncycastle.jcajce.provider.asymmetric.util.BaseAlgorithmParameterGeneratorSpi;
import org.bouncycastle.jcajce.provider.asymmetric.util.PrimeCertaintyCalculator;

public class DHKeyPairGeneratorSpi extends BaseAlgorithmParameterGeneratorSpi
{
    protected int strength = 2048;
    protected SecureRandom random;

    /**
     * Passed as the exponent length of the resulting DHParameterSpec; it stays 0 unless set from a
     * DHGenParameterSpec.
     */
    private int privateValueSize = 0;

    public DHKeyPairGeneratorSpi()
    {
        super();
    }

    @Override
    protected AlgorithmParameters engineGenerateParameters()
    {
        DHParametersGenerator pGen = new DHParametersGenerator();
        // The prime-test certainty is derived from the prime bit size rather than being a fixed
        // value.
        int size = PrimeCertaintyCalculator.getDefaultCertainty(strength);
        pGen.init(strength, size, ProviderRegistry.getSecureRandom(random));
        DHParameters p = pGen.generateParameters();

        try
        {
            AlgorithmParameters params = createParametersInstance("DH");

            params.init(new DHParameterSpec(p.getP(), p.getG(), privateValueSize));

            return params;
        }
        catch (Exception e)
        {
            // Any failure while creating or initialising the parameters is rethrown unchecked,
            // carrying only the cause's message.
            throw new RuntimeException(e.getMessage());
        }
    }

    @Override
    protected void engineInit(
        int strength,
        SecureRandom random)
    {
        this.strength = strength;
        this.random = random;
    }

    @Override
    protected void engineInit(
        AlgorithmParameterSpec params,
        SecureRandom random)
        throws InvalidAlgorithmParameterException
    {
        if (!(params instanceof DHGenParameterSpec))
        {
            throw new InvalidAlgorithmParameterException("DH parameter generator requires a DHGenParameterSpec for initialisation");
        }
        DHGenParameterSpec    spec = (DHGenParameterSpec)params;

        // Only the prime size and the exponent size are taken from the spec; any other spec type
        // was rejected above.
        this.strength = spec.getPrimeSize();
        this.privateValueSize = spec.getExponentSize();
        this.random = random;
    }
}
