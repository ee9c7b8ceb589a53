/*
 * Typed opt-style lookups over a JSON object wrapper. Each scalar getter comes in two forms, one
 * with only a key and one with an explicit default. Both string getters are marked never-null; the
 * array and map getters carry no such mark.
 */
package unnamed;

public interface SafeJsonObject extends JsonObjectWrapper {
    @NeverNull
    String optString(@NeverNull String key);

    @NeverNull
    String optString(@NeverNull String key, String defaultVal);

    JsonArrayAccessor optArray(@NeverNull String key);

    int optInt(@NeverNull String key);

    int optInt(@NeverNull String key, int defaultVal);

    double optDouble(@NeverNull String key);

    double optDouble(@NeverNull String key, double defaultVal);

    boolean optBoolean(@NeverNull String key);

    boolean optBoolean(@NeverNull String key, boolean defaultVal);

    long optLong(@NeverNull String key);

    long optLong(@NeverNull String key, long defaultVal);

    SafeJsonObject optMap(@NeverNull String key);
}
