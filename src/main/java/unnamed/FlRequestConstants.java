/*
 * Holds one string constant, the key "flrequest".
 */
package unnamed;

/**
 * FlRequest 相关常量
 *
 */
public final class FlRequestConstants {
    public static final String FL_REQUEST_KEY = "flrequest";
}
