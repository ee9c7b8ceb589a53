package unnamed;

/**
 * 电商原生常量类。
 */
public final class CommerceNativeConstants {

    /**
     * 电商原生标识。
     */
    public static final String COMMERCE_NATIVE = "CommerceNative";
}
