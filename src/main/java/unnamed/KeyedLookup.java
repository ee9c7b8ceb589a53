/*
 * Holds an optional key and resolves it against a StyleRule; lookup returns null whenever the key
 * or the rules are null.
 */
package unnamed;

public class KeyedLookup
{
    private String key;

    private KeyedLookup(String cacheKey)
    {
        if (cacheKey != null)
        {
            key = cacheKey;
        }
    }

    public static KeyedLookup of(String cacheKey)
    {
        return new KeyedLookup(cacheKey);
    }

    public StyleSheet lookup(StyleRule rules)
    {
        if (rules != null && key != null)
        {
            return rules.resolve(key);
        }
        return null;
    }
}
