package unnamed;

import java.security.spec.AlgorithmParameterSpec;
import java.util.HashMap;
import java.util.Map;
import org.bouncycastle.util.Strings;
import org.bouncycastle.pqc.crypto.crystals.dilithium.DilithiumParameters;

public class DilithiumParameterSpec
    implements AlgorithmParameterSpec
{
    /**
     * These constants must stay above the static block, because static initializers run in text
     * order. If they were moved below it, the map would store nulls.
     */
    public static final DilithiumParameterSpec DILITHIUM2 = new DilithiumParameterSpec(DilithiumParameters.dilithium2);
    public static final DilithiumParameterSpec DILITHIUM3 = new DilithiumParameterSpec(DilithiumParameters.dilithium3);
    public static final DilithiumParameterSpec DILITHIUM5 = new DilithiumParameterSpec(DilithiumParameters.dilithium5);

    /**
     * Keys are lowercase, and fromName lowercases its input, so the lookup ignores case. Unknown
     * names return null.
     */
    private static Map NAME_MAP = new HashMap();

    static
    {
        NAME_MAP.put("dilithium2", DILITHIUM2);
        NAME_MAP.put("dilithium3", DILITHIUM3);
        NAME_MAP.put("dilithium5", DILITHIUM5);
    }

    private final String name;

    private DilithiumParameterSpec(DilithiumParameters parameters)
    {
        // The stored name is uppercased. fromName still accepts it because the lookup lowercases
        // first.
        this.name = Strings.toUpperCase(parameters.getName());
    }

    /**
     * Return a DilithiumParameterSpec based on the passed in name. The name may
     * be one of "dilithium2/3/5"
     *
     * @param name string representation of the parameter set.
     * @return a DilithiumParameterSpec for the parameter set.
     */
    public static DilithiumParameterSpec fromName(String name)
    {
        return (DilithiumParameterSpec)(NAME_MAP.get(Strings.toLowerCase(name)));
    }

    /**
     * Return the standard name for this parameter set.
     *
     * @return the standard name for this parameter set.
     */
    public String getName()
    {
        return name;
    }
}
