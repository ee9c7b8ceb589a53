/*
 * Holds the module name as a shared string constant.
 */
package unnamed;

public final class JssdkConstants {
    public static final String MODULE_NAME = "CommerceJssdk";
}
