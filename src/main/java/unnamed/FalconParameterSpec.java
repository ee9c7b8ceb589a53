package unnamed;

import java.security.spec.AlgorithmParameterSpec;
import java.util.HashMap;
import java.util.Map;

import org.bouncycastle.pqc.crypto.falcon.FalconParameters;

public class FalconParameterSpec
        implements AlgorithmParameterSpec
{
    public static final FalconParameterSpec FALCON_512 = new FalconParameterSpec(FalconParameters.falcon_512);
    public static final FalconParameterSpec FALCON_1024 = new FalconParameterSpec(FalconParameters.falcon_1024);

    /**
     * Keys are lowercase, and getByName lowercases its argument, so the lookup ignores case. An
     * unknown name gives null.
     */
    private static Map SPECS_BY_NAME = new HashMap();

    /**
     * Declared after both constants because static initialisers run in textual order, so neither
     * constant is null when stored.
     */
    static
    {
        SPECS_BY_NAME.put("falcon-512", FALCON_512);
        SPECS_BY_NAME.put("falcon-1024", FALCON_1024);
    }

    private final String name;

    private FalconParameterSpec(FalconParameters params)
    {
        // The stored name comes from the parameters after normalizing, not from the lookup key.
        this.name = StringUtils2.normalize(params.getName());
    }

    /**
     * return a Falcon parameter spec for the passed in name.
     *
     * @param name the name of the FalconParameterSpec object to be returned.
     * @return a FalconParameterSpec
     */
    public static FalconParameterSpec getByName(String name)
    {
        return (FalconParameterSpec)SPECS_BY_NAME.get(StringUtils2.toLowerCase(name));
    }

    /**
     * return the name of this parameter specification.
     *
     * @return the name of the parameter specification.
     */
    public String getName()
    {
        return name;
    }
}
