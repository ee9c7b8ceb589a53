/*
 * String and string-array helpers that cover translating and repeating characters, joining,
 * splitting on a char or at index positions, and concatenating arrays. The position splitters are
 * built from splitAt, getOrEmpty and prepend. Each cuts the remaining tail and shifts later
 * positions left by the length already cut.
 */
package unnamed;

public class StringUtils {
    /**
     * True for a string with at least one character; null and "" give false.
     */
    public static boolean isNotEmpty(String s) {
        return s != null && !s.isEmpty();
    }

    /**
     * Scans from the end and returns the index of the n-th occurrence of c counted from the right,
     * or -1 if there are fewer. An n of zero or less counts the first match. Example: for "a.b.c"
     * with n=2, index 3 is the first match and index 1 is returned.
     */
    public static int lastIndexOfNth(String s, char c, int n) {
        int i = s.length() - 1;
        for (; i >= 0; i--) if (s.charAt(i) == c && --n <= 0) break;
        return i;
    }

    /**
     * Only the length of s is used, not its contents: repeat("abc", '*') gives "***".
     */
    public static String repeat(String s, char c) {
        if (s == null || s.length() <= 0) return "";
        int len = s.length();
        char[] buf = new char[len];
        for (int i = 0; i < len; i++) buf[i] = c;
        return new String(buf);
    }

    /**
     * Each char of str found in from is replaced by the char at the same index in to. lastIndexOf
     * makes a duplicate in from use its last position, and an index past the end of to maps to
     * to's last char. Example: translate("abc", "ab", "x") gives "xxc".
     */
    public static String translate(String str, String from, String to) {
        if (str == null || str.length() <= 0 || from.length() <= 0 || to.length() <= 0) {
            return str;
        }
        char[] inBuf = str.toCharArray();
        char[] outBuf = new char[str.length()];
        char lastChar = to.charAt(to.length() - 1);
        for (int i = 0; i < inBuf.length; i++) {
            char c = inBuf[i];
            int k = from.lastIndexOf(c);
            if (k < 0) {
                outBuf[i] = c;
            } else {
                outBuf[i] = k >= to.length() ? lastChar : to.charAt(k);
            }
        }
        return new String(outBuf);
    }

    /**
     * Null items after the first are skipped together with their delimiter: join(",", "a", null,
     * "b") gives "a,b".
     */
    public static String join(String delim, String... items) {
        if (items == null || items.length <= 0) return "";
        StringBuilder sb = new StringBuilder(items[0]);
        for (int i = 1; i < items.length; i++) {
            if (items[i] == null) continue;
            sb.append(delim).append(items[i]);
        }
        return sb.toString();
    }

    /**
     * A null array or an out-of-range index gives "" instead of throwing.
     */
    public static String getOrEmpty(String[] items, int i) {
        if (items == null || items.length <= 0 || i < 0 || i >= items.length) {
            return "";
        }
        return items[i];
    }

    public static String[] splitAt(String s, int i) {
        if (s == null) return new String[]{"", ""};
        // Any index outside 0..length leaves the whole string in front and "" behind.
        if (i < 0 || i > s.length()) return new String[]{s, ""};
        return new String[]{s.substring(0, i), s.substring(i)};
    }

    /**
     * to is a position in s, so subtracting from makes it relative to the tail. Example:
     * ("abcdef", 1, 3) gives {"a", "bc", "def"}.
     */
    public static String[] splitAtRange(String s, int from, int to) {
        String[] a = splitAt(s, from);
        return prepend(getOrEmpty(a, 0), splitAt(getOrEmpty(a, 1), to - from));
    }

    /**
     * Three cuts give four pieces: ("abcdefg", 1, 3, 5) gives {"a", "bc", "de", "fg"}.
     */
    public static String[] splitAtRanges(String s, int start, int end1, int end2) {
        String[] a = splitAt(s, start);
        return prepend(getOrEmpty(a, 0), splitAtRange(getOrEmpty(a, 1), end1 - start, end2 - start));
    }

    /**
     * Cuts at the first point, then recurses on the tail with the remaining points shifted left by
     * that point. Strings of length 0 or 1 come back whole. A later point smaller than the first
     * becomes negative after the shift, and splitAt treats that as no cut.
     */
    public static String[] splitAtAll(String s, int... points) {
        if (s == null) return new String[]{""};
        if (s.length() <= 1 || points.length <= 0) return new String[]{s};
        if (points.length <= 1) return splitAt(s, points[0]);
        int[] nextPoints = new int[points.length - 1];
        for (int i = 0; i < nextPoints.length; i++) nextPoints[i] = points[i + 1] - points[0];
        String[] a = splitAt(s, points[0]);
        return prepend(getOrEmpty(a, 0), splitAtAll(getOrEmpty(a, 1), nextPoints));
    }

    public static String[] append(String[] arr, String ele) {
        return concat(arr, new String[]{ele});
    }

    /**
     * When either array is empty the other one is returned itself, not copied, so the result may
     * be the caller's own array.
     */
    public static String[] concat(String[] arr1, String[] arr2) {
        if (arr1.length <= 0) {
            if (arr2.length <= 0) return new String[]{};
            else return arr2;
        }
        if (arr2.length <= 0) return arr1;
        String[] a = new String[arr1.length + arr2.length];
        System.arraycopy(arr1, 0, a, 0, arr1.length);
        System.arraycopy(arr2, 0, a, arr1.length, arr2.length);
        return a;
    }

    /**
     * Counts separators first to size the result, so n separators always give n+1 parts, empty
     * ones included. Example: "a,,b" gives {"a", "", "b"}, "" gives {""}, and null gives an empty
     * array.
     */
    public static String[] split(String str, char c) {
        if (str == null) return new String[]{};
        if (str.length() <= 0) return new String[]{str};
        int slen = 1;
        for (int i = 0; i < str.length(); i++) {
            if (str.charAt(i) == c) {
                slen++;
            }
        }
        if (slen <= 1) return new String[]{str};
        String[] a = new String[slen];
        StringBuilder buf = new StringBuilder(str.length());
        int k = 0;
        for (int i = 0; i < str.length() && k < slen; i++) {
            char value = str.charAt(i);
            if (value == c) {
                a[k] = buf.toString();
                buf.setLength(0);
                k++;
                continue;
            }
            buf.append(value);
        }
        a[k] = buf.toString();
        return a;
    }

    public static String[] prepend(String ele, String[] arr) {
        return concat(new String[]{ele}, arr);
    }

    /** Encodes the chars as UTF-8; an unpaired surrogate becomes '?'. */
    public static byte[] toUtf8ByteArray(char[] chars) {
        return new String(chars).getBytes(java.nio.charset.StandardCharsets.UTF_8);
    }
}
