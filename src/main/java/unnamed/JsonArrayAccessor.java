/*
 * Typed, index-based reads from a JSON-like array, returning nested arrays, maps, primitives or
 * strings; each primitive and string getter has a second form taking a default value.
 */
package unnamed;

public interface JsonArrayAccessor extends JsonArrayLike {
    JsonArrayAccessor optArray(int index);
    boolean optBoolean(int index);
    boolean optBoolean(int index, boolean defaultValue);
    double optDouble(int index);
    double optDouble(int index, double defaultValue);
    int optInt(int index);
    int optInt(int index, int defaultValue);
    long optLong(int index);
    long optLong(int index, long defaultValue);
    SafeJsonObject optMap(int index);
    String optString(int index);
    String optString(int index, String defaultValue);
}
