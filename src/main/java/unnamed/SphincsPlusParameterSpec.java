/*
 * Fixed set of named parameter specs, one constant per name, plus a static map from name to
 * constant. fromName looks a name up in that map and returns the matching constant, or null when
 * nothing matches. Static fields initialise in textual order. The constants therefore exist before
 * BY_NAME is created, and BY_NAME exists before the static block fills it.
 */
package unnamed;

import java.security.spec.AlgorithmParameterSpec;
import java.util.HashMap;
import java.util.Map;

public class SphincsPlusParameterSpec
    implements AlgorithmParameterSpec
{
    /**
     * Each constant wraps only its name string. The constructor is private, so these are the only
     * instances, and a spec from fromName can be compared with == against them.
     */
    public static final SphincsPlusParameterSpec SHA2_128F_ROBUST = new SphincsPlusParameterSpec("sha2-128f-robust");
    public static final SphincsPlusParameterSpec SHA2_128S_ROBUST = new SphincsPlusParameterSpec("sha2-128s-robust");
    public static final SphincsPlusParameterSpec SHA2_192F_ROBUST = new SphincsPlusParameterSpec("sha2-192f-robust");
    public static final SphincsPlusParameterSpec SHA2_192S_ROBUST = new SphincsPlusParameterSpec("sha2-192s-robust");
    public static final SphincsPlusParameterSpec SHA2_256F_ROBUST = new SphincsPlusParameterSpec("sha2-256f-robust");
    public static final SphincsPlusParameterSpec SHA2_256S_ROBUST = new SphincsPlusParameterSpec("sha2-256s-robust");

    /**
     * Names without a suffix are separate keys from the robust ones: "sha2-128f" finds this group,
     * and "sha2-128f-robust" finds the group above.
     */
    public static final SphincsPlusParameterSpec SHA2_128S = new SphincsPlusParameterSpec("sha2-128s");
    public static final SphincsPlusParameterSpec SHA2_128F = new SphincsPlusParameterSpec("sha2-128f");
    public static final SphincsPlusParameterSpec SHA2_192F = new SphincsPlusParameterSpec("sha2-192f");
    public static final SphincsPlusParameterSpec SHA2_192S = new SphincsPlusParameterSpec("sha2-192s");
    public static final SphincsPlusParameterSpec SHA2_256F = new SphincsPlusParameterSpec("sha2-256f");
    public static final SphincsPlusParameterSpec SHA2_256S = new SphincsPlusParameterSpec("sha2-256s");

    public static final SphincsPlusParameterSpec SHAKE_128F_ROBUST = new SphincsPlusParameterSpec("shake-128f-robust");
    public static final SphincsPlusParameterSpec SHAKE_128S_ROBUST = new SphincsPlusParameterSpec("shake-128s-robust");
    public static final SphincsPlusParameterSpec SHAKE_192F_ROBUST = new SphincsPlusParameterSpec("shake-192f-robust");
    public static final SphincsPlusParameterSpec SHAKE_192S_ROBUST = new SphincsPlusParameterSpec("shake-192s-robust");
    public static final SphincsPlusParameterSpec SHAKE_256F_ROBUST = new SphincsPlusParameterSpec("shake-256f-robust");
    public static final SphincsPlusParameterSpec SHAKE_256S_ROBUST = new SphincsPlusParameterSpec("shake-256s-robust");

    public static final SphincsPlusParameterSpec SHAKE_128F = new SphincsPlusParameterSpec("shake-128f");
    public static final SphincsPlusParameterSpec SHAKE_128S = new SphincsPlusParameterSpec("shake-128s");
    public static final SphincsPlusParameterSpec SHAKE_192F = new SphincsPlusParameterSpec("shake-192f");
    public static final SphincsPlusParameterSpec SHAKE_192S = new SphincsPlusParameterSpec("shake-192s");
    public static final SphincsPlusParameterSpec SHAKE_256F = new SphincsPlusParameterSpec("shake-256f");
    public static final SphincsPlusParameterSpec SHAKE_256S = new SphincsPlusParameterSpec("shake-256s");

    public static final SphincsPlusParameterSpec HARAKA_128F_ROBUST = new SphincsPlusParameterSpec("haraka-128f-robust");
    public static final SphincsPlusParameterSpec HARAKA_128S_ROBUST = new SphincsPlusParameterSpec("haraka-128s-robust");
    public static final SphincsPlusParameterSpec HARAKA_256F_ROBUST = new SphincsPlusParameterSpec("haraka-256f-robust");
    public static final SphincsPlusParameterSpec HARAKA_256S_ROBUST = new SphincsPlusParameterSpec("haraka-256s-robust");
    public static final SphincsPlusParameterSpec HARAKA_192F_ROBUST = new SphincsPlusParameterSpec("haraka-192f-robust");
    public static final SphincsPlusParameterSpec HARAKA_192S_ROBUST = new SphincsPlusParameterSpec("haraka-192s-robust");

    /**
     * Haraka is the only family whose non-robust names carry an explicit "-simple" suffix. No
     * unsuffixed haraka key is added, so fromName("haraka-128f") returns null.
     */
    public static final SphincsPlusParameterSpec HARAKA_128F_SIMPLE = new SphincsPlusParameterSpec("haraka-128f-simple");
    public static final SphincsPlusParameterSpec HARAKA_128S_SIMPLE = new SphincsPlusParameterSpec("haraka-128s-simple");
    public static final SphincsPlusParameterSpec HARAKA_192F_SIMPLE = new SphincsPlusParameterSpec("haraka-192f-simple");
    public static final SphincsPlusParameterSpec HARAKA_192S_SIMPLE = new SphincsPlusParameterSpec("haraka-192s-simple");
    public static final SphincsPlusParameterSpec HARAKA_256F_SIMPLE = new SphincsPlusParameterSpec("haraka-256f-simple");
    public static final SphincsPlusParameterSpec HARAKA_256S_SIMPLE = new SphincsPlusParameterSpec("haraka-256s-simple");



    /**
     * Raw, mutable HashMap that is filled once in the static block below and only read afterwards.
     * It must be assigned before that block runs; if the block were placed above this line, the
     * first put would hit a null map.
     */
    private static Map BY_NAME = new HashMap();

    /**
     * Keys come from getName, so each key is exactly the constant's own lowercase name string.
     */
    static
    {
        // SHA2 Robust
        BY_NAME.put(SHA2_128F_ROBUST.getName(), SHA2_128F_ROBUST);
        BY_NAME.put(SHA2_128S_ROBUST.getName(), SHA2_128S_ROBUST);
        BY_NAME.put(SHA2_192F_ROBUST.getName(), SHA2_192F_ROBUST);
        BY_NAME.put(SHA2_192S_ROBUST.getName(), SHA2_192S_ROBUST);
        BY_NAME.put(SHA2_256F_ROBUST.getName(), SHA2_256F_ROBUST);
        BY_NAME.put(SHA2_256S_ROBUST.getName(), SHA2_256S_ROBUST);

        //SHA2
        BY_NAME.put(SHA2_128S.getName(), SHA2_128S);
        BY_NAME.put(SHA2_128F.getName(), SHA2_128F);
        BY_NAME.put(SHA2_192F.getName(), SHA2_192F);
        BY_NAME.put(SHA2_192S.getName(), SHA2_192S);
        BY_NAME.put(SHA2_256F.getName(), SHA2_256F);
        BY_NAME.put(SHA2_256S.getName(), SHA2_256S);

        // Non-robust names
        BY_NAME.put("sha2-128f", SHA2_128F);
        BY_NAME.put("sha2-128s", SHA2_128S);
        BY_NAME.put("sha2-192f", SHA2_192F);
        BY_NAME.put("sha2-192s", SHA2_192S);
        BY_NAME.put("sha2-256f", SHA2_256F);
        BY_NAME.put("sha2-256s", SHA2_256S);

        // Shake Robust
        BY_NAME.put(SHAKE_128F_ROBUST.getName(), SHAKE_128F_ROBUST);
        BY_NAME.put(SHAKE_128S_ROBUST.getName(), SHAKE_128S_ROBUST);
        BY_NAME.put(SHAKE_192F_ROBUST.getName(), SHAKE_192F_ROBUST);
        BY_NAME.put(SHAKE_192S_ROBUST.getName(), SHAKE_192S_ROBUST);
        BY_NAME.put(SHAKE_256F_ROBUST.getName(), SHAKE_256F_ROBUST);
        BY_NAME.put(SHAKE_256S_ROBUST.getName(), SHAKE_256S_ROBUST);

        //Shake
        BY_NAME.put(SHAKE_128F.getName(), SHAKE_128F);
        BY_NAME.put(SHAKE_128S.getName(), SHAKE_128S);
        BY_NAME.put(SHAKE_192F.getName(), SHAKE_192F);
        BY_NAME.put(SHAKE_192S.getName(), SHAKE_192S);
        BY_NAME.put(SHAKE_256F.getName(), SHAKE_256F);
        BY_NAME.put(SHAKE_256S.getName(), SHAKE_256S);

        // Non-robust names
        BY_NAME.put("shake-128f", SHAKE_128F);
        BY_NAME.put("shake-128s", SHAKE_128S);
        BY_NAME.put("shake-192f", SHAKE_192F);
        BY_NAME.put("shake-192s", SHAKE_192S);
        BY_NAME.put("shake-256f", SHAKE_256F);
        BY_NAME.put("shake-256s", SHAKE_256S);

        // Haraka Robust
        BY_NAME.put(HARAKA_128F_ROBUST.getName(), HARAKA_128F_ROBUST);
        BY_NAME.put(HARAKA_128S_ROBUST.getName(), HARAKA_128S_ROBUST);
        BY_NAME.put(HARAKA_192F_ROBUST.getName(), HARAKA_192F_ROBUST);
        BY_NAME.put(HARAKA_192S_ROBUST.getName(), HARAKA_192S_ROBUST);
        BY_NAME.put(HARAKA_256F_ROBUST.getName(), HARAKA_256F_ROBUST);
        BY_NAME.put(HARAKA_256S_ROBUST.getName(), HARAKA_256S_ROBUST);

        // Haraka Simple
        BY_NAME.put(HARAKA_128F_SIMPLE.getName(), HARAKA_128F_SIMPLE);
        BY_NAME.put(HARAKA_128S_SIMPLE.getName(), HARAKA_128S_SIMPLE);
        BY_NAME.put(HARAKA_192F_SIMPLE.getName(), HARAKA_192F_SIMPLE);
        BY_NAME.put(HARAKA_192S_SIMPLE.getName(), HARAKA_192S_SIMPLE);
        BY_NAME.put(HARAKA_256F_SIMPLE.getName(), HARAKA_256F_SIMPLE);
        BY_NAME.put(HARAKA_256S_SIMPLE.getName(), HARAKA_256S_SIMPLE);
    }


    /**
     * Name passed in the constant's declaration; it is both the map key and what getName returns.
     */
    private final String algorithmName;

    /**
     * Private, so fromName never creates a spec; it only hands back one of the constants declared
     * above.
     */
    private SphincsPlusParameterSpec(String algorithm)
    {
        this.algorithmName = algorithm;
    }

    /**
     * All keys are lowercase, so a lookup succeeds only when StringUtils2.toLowerCase returns one
     * of the exact key strings. For example, "sha2-128f-robust" gives SHA2_128F_ROBUST. Any other
     * result returns null from the map rather than throwing, so callers must check for null.
     */
    public static SphincsPlusParameterSpec fromName(String name)
    {
        return (SphincsPlusParameterSpec)BY_NAME.get(StringUtils2.toLowerCase(name));
    }

    /**
     * Returns the same string that was used as the map key, so fromName(spec.getName()) gives spec
     * back when the lowercasing leaves an already lowercase name unchanged.
     */
    public String getName()
    {
        return algorithmName;
    }
}
