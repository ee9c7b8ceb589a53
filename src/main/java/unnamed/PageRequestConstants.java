/*
 * Holds the "pagerequest" key as a shared string constant.
 */
package unnamed;

public final class PageRequestConstants {
    public static final String PAGE_REQUEST = "pagerequest";
}
