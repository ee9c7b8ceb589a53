/*
 * Lets a caller set a point format given as a string.
 */
package unnamed;

public interface PointFormatConfigurable {
    void setPointFormat(String str);
}
