/*
 * Pairs two nullable strings into a key whose equals and hashCode compare both strings by value.
 */
package unnamed;

/**
 * Class support key（String）
 */
public class TwoStringKey {

    private String first;

    private String second;

    public TwoStringKey(String first, String second) {
        this.first = first;
        this.second = second;
    }

    private int hashOf(String s) {
        // Null hashes to 1 rather than 0.
        return s == null ? 1 : s.hashCode();
    }

    private boolean equalStrings(String s1, String s2) {
        if (s1 == s2) {
            return true;
        }

        if (s1 == null || s2 == null) {
            return false;
        }

        return s1.equals(s2);
    }

    /**
     * Get first
     *
     * @return String
     */
    public String getFirst() {
        return first;
    }

    /**
     * Get second
     *
     * @return String
     */
    public String getSecond() {
        return second;
    }

    @Override
    public boolean equals(Object obj) {
        // Null and objects of other types give false before the cast.
        if (!(obj instanceof TwoStringKey)) {
            return false;
        }

        TwoStringKey other = (TwoStringKey) obj;
        return (other == this) || (equalStrings(this.first, other.first)
                && equalStrings(this.second, other.second));
    }

    @Override
    public int hashCode() {
        int factor = 31;
        // The hash is hash(first) + 31·hash(second). Example: both strings null give 1 + 31 = 32.
        return hashOf(first) + hashOf(second) * factor;
    }
}
