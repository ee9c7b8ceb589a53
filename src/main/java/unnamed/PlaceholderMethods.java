/*
 * Static methods that ignore every argument and return null, zero or nothing; the overloads differ
 * only in their parameter lists.
 */
package unnamed;

import kotlin.SinceKotlin;

@SinceKotlin(version = "1.2")
public class PlaceholderMethods {
    /**
     * T is inferred at the call site, so the null fits any reference type; unboxing it into a
     * primitive throws NullPointerException.
     */
    public static <T> T nullObject(int something) { return null; }
    public static <T> T nullObjectWide(int something1, long something2, long something3, Object something4) { return null; }
    public static <T> T nullObjectLong(int something1, long something2, Object something3) {return null;}
    public static <T> T nullObjectPair(int something1, Object something2, Object something3) { return null; }
    public static <T> T nullObjectQuad(int something1, Object something2, Object something3, Object something4, Object something5) { return null; }
    public static <T> T nullObjectFrom(Object something) { return null; }
    /**
     * Returns 0 whatever the arguments are.
     */
    public static int zeroInt(int something) { return 0; }
    public static int zeroIntWide(int something1, long something2, long something3, Object something4) { return 0; }
    public static int zeroIntLong(int something1, long something2, Object something3) {return 0;}
    public static int zeroIntPair(int something1, Object something2, Object something3) { return 0; }
    public static int zeroIntQuad(int something1, Object something2, Object something3, Object something4, Object something5) { return 0; }
    public static int zeroIntFrom(Object something) { return 0; }
    /**
     * Both void methods do nothing with their argument.
     */
    public static void voidInt(int something) {}
    public static void voidObject(Object something) {}
}
