package unnamed;

import java.security.spec.AlgorithmParameterSpec;
import java.util.HashMap;
import java.util.Map;
import org.bouncycastle.util.Strings;
import org.bouncycastle.pqc.crypto.bike.BIKEParameters;

public class BikeParameterSpec
    implements AlgorithmParameterSpec
{
    public static final BikeParameterSpec BIKE128 = new BikeParameterSpec(BIKEParameters.bike128);
    public static final BikeParameterSpec BIKE192 = new BikeParameterSpec(BIKEParameters.bike192);
    public static final BikeParameterSpec BIKE256 = new BikeParameterSpec(BIKEParameters.bike256);
    /**
     * Filled once by the static block below. It runs after the three constants above, because
     * static initializers execute in textual order.
     */
    private static Map parametersByName = new HashMap();

    static
    {
        parametersByName.put("bike128", BIKE128);
        parametersByName.put("bike192", BIKE192);
        parametersByName.put("bike256", BIKE256);
    }

    private final String name;

    private BikeParameterSpec(BIKEParameters parameters)
    {
        // Only the name is kept from the parameters.
        this.name = parameters.getName();
    }

    /**
     * Return the BikeParameterSpec with the name passed in.
     *
     * @param name the name of the required BikeParameterSpec.
     * @return the required BikeParameterSpec.
     */
    public static BikeParameterSpec fromName(String name)
    {
        // The name goes through Strings.toLowerCase before lookup. A name not in the map returns null.
        return (BikeParameterSpec)parametersByName.get(Strings.toLowerCase(name));
    }

    public String getName()
    {
        return name;
    }
}
