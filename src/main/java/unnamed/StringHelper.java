package unnamed;

import android.text.TextUtils;

import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringHelper
{
    public static final String EMPTY = "";

    private static final String TAG = "StringUtils";

    private static final String LEFT_BOOK_MARK = "\u300A";

    private static final String RIGHT_BOOK_MARK = "\u300B";

    private static final char IDEOGRAPHIC_SPACE = '\u3000';

    private static final char NO_BREAK_SPACE = '\u00A0';

    /**
     * Matches one character in U+4E00 to U+9FA5; find() makes a single occurrence anywhere enough.
     */
    static final Pattern CHINESE_CHAR_PATTERN = Pattern.compile("[\u4e00-\u9fa5]");

    /**
     * Six or eight hex digits after '#', e.g. "#FF00AA" or "#80FF00AA"; the anchors reject any
     * surrounding text.
     */
    static final Pattern COLOR_CODE_PATTERN = Pattern.compile("^#([0-9a-fA-F]{6}|[0-9a-fA-F]{8})$");

    /**
     * A null search, or a null or empty str, gives false instead of throwing.
     */
    public static boolean containsSafe(String str, String search)
    {
        if (search == null)
        {
            return false;
        }
        return TextUtils.isEmpty(str) ? false : str.contains(search);
    }

    public static boolean containsChinese(String str)
    {
        if (str == null)
        {
            return false;
        }
        Matcher invoke = CHINESE_CHAR_PATTERN.matcher(str);
        if (invoke.find())
        {
            return true;
        }
        return false;
    }

    /**
     * A null or empty str gives false.
     */
    public static boolean endsWithSafe(String str, String suffix)
    {
        return TextUtils.isEmpty(str) ? false : str.endsWith(suffix);
    }

    /**
     * 获取字符串分割之后的第一个非空子串
     *
     * @param str 字符串
     * @param target 子串
     * @return 第一个非空的子串
     */
    public static String firstNonEmptySegment(String str, String target)
    {
        if (TextUtils.isEmpty(str) || TextUtils.isEmpty(target))
        {
            return "";
        }
        // target is a regular expression, so '.' or '|' must be escaped. Example: "//a//b" split
        // on "/" gives "", "", "a", "", "b", and "a" is returned.
        String[] strings = str.split(target);
        int length = strings.length;
        for (int i = 0; i < length; i++)
        {
            String string = strings[i];
            if (!TextUtils.isEmpty(string))
            {
                return string;
            }
        }
        return "";
    }

    public static String formatInt(int value)
    {
        // Uses the default locale, so the digit characters follow the device locale.
        Locale locale = Locale.getDefault();
        return String.format(locale, "%d", value);
    }

    public static String nullToEmpty(String str)
    {
        if (str == null)
        {
            return "";
        }
        else
        {
            return str;
        }
    }

    /**
     * Checks whether a string is {@code null}, empty, or consists of whitespace characters.
     *
     * @param str the string to check, can be {@code null}
     * @return {@code true} if the input is {@code null},
     * is empty, {@code ""}, or if it only contains whitespace
     */
    public static boolean isBlank(String str)
    {
        // trimSpaces also strips U+3000 and U+00A0, so a string of only those counts as blank.
        return TextUtils.isEmpty(str) || TextUtils.isEmpty(trimSpaces(str));
    }

    /**
     * Checks whether a string is empty {@code ""} or has contents.
     *
     * @param str the string to check, can be {@code null}
     * @return {@code false} if the input is {@code null};
     * {@code true} if it is empty, {@code ""}, or if it has non-whitespace contents
     */
    public static boolean isEmptyOrHasContent(String str)
    {
        if (str == null)
        {
            return false;
        }
        // "" gives true but a whitespace-only string such as "  " gives false.
        return TextUtils.isEmpty(str) || !TextUtils.isEmpty(trimSpaces(str));
    }

    public static boolean isColorCode(String str)
    {
        // Also rejects the literal strings "null" and "NULL".
        if (isNullOrLiteralNull(str))
        {
            return false;
        }
        Matcher invoke = COLOR_CODE_PATTERN.matcher(str);
        if (invoke.find())
        {
            return true;
        }
        return false;
    }

    public static boolean isNullOrLiteralNull(String str)
    {
        // Case-sensitive: "Null" is not matched.
        return TextUtils.isEmpty(str) || TextUtils.equals("null", str) || TextUtils.equals("NULL", str);
    }

    private static boolean isTrimmable(char c)
    {
        // Any char up to U+0020, as in String.trim, plus ideographic and no-break spaces.
        return c <= ' ' || c == IDEOGRAPHIC_SPACE || c == NO_BREAK_SPACE;
    }

    /**
     * 替换字符串中旧字符串为新字符串
     *
     * @param str 原字符串
     * @param matchStr 被替换的字符串
     * @param replaceStr 替换的新字符串
     * @return 替换后的字符串
     */
    public static String replaceSafe(String str, CharSequence matchStr, CharSequence replaceStr)
    {
        // If any argument is null, str is returned unchanged, possibly null.
        if (str == null || matchStr == null || replaceStr == null)
        {
            return str;
        }
        try
        {
            return str.replace(matchStr, replaceStr);
        }
        catch (Exception e)
        {
            Logger.error(TAG, "replace: " + Logger.toLogString(e));
        }
        return str;
    }

    /**
     * A null str gives false, even when match is also null.
     */
    public static boolean equalsSafe(String str, String match)
    {
        return str == null ? false : str.equals(match);
    }

    public static boolean startsWithSafe(String str, String prefix)
    {
        // A null or empty str gives false.
        return TextUtils.isEmpty(str) ? false : str.startsWith(prefix);
    }

    /**
     * Removes control characters (char &lt;= 32), ideographic spaces and
     * no-break spaces from both ends of this String.
     *
     * @param str the string be trimmed
     * @return the trimmed string
     */
    public static String trimSpaces(String str)
    {
        // str must not be null; length() is called on it unchecked.
        int len = str.length();
        int st = 0;

        while ((st < len) && isTrimmable(str.charAt(st)))
        {
            st++;
        }
        while ((st < len) && isTrimmable(str.charAt(len - 1)))
        {
            len--;
        }
        return ((st > 0) || (len < str.length())) ? substringRange(str, st, len) : str;
    }

    /**
     * 向StringBuilder中追加一系列字符串
     *
     * @param sb a StringBuilder to append
     * @param parts a list of strings
     * @return the input StringBuilder with
     * the strings appended.
     */
    public static StringBuilder appendAll(StringBuilder sb, Object... parts)
    {
        // A null builder or null parts leave sb untouched; null elements append "null".
        if (sb != null && parts != null && parts.length > 0)
        {
            for (Object part : parts)
            {
                sb.append(part);
            }
        }
        return sb;
    }

    /**
     * 将一系列字符串连起来
     *
     * @param strings a list of strings
     * @return String with all the strings concatenated together or "" if
     * the parameter was empty
     */
    public static String concatAll(String... strings)
    {
        // The array itself must not be null; null elements append "null".
        if (strings.length > 0)
        {
            StringBuffer sb = new StringBuffer();
            for (String string : strings)
            {
                sb.append(string);
            }
            return sb.toString();
        }
        else
        {
            return "";
        }
    }

    /**
     * 获取字符串指定位置之后的子串
     *
     * @param str 字符串
     * @param start 开始索引
     * @return 从开始索引到字符串结尾的子串
     */
    public static String substringFrom(String str, int start)
    {
        // An out-of-range start gives "" instead of throwing; start equal to the length also gives
        // "".
        if (str == null || str.length() < start || start < 0)
        {
            return "";
        }
        try
        {
            return str.substring(start);
        }
        catch (Exception e)
        {
            Logger.error(TAG, "substring exception: " + Logger.toLogString(e));
        }
        return "";
    }

    /**
     * 获取字符串指定索引范围内的子串
     *
     * @param str 字符串
     * @param start 开始索引
     * @param end 结束索引
     * @return 从开始到结束索引的子串
     */
    public static String substringRange(String str, int start, int end)
    {
        // Invalid bounds give "" rather than an exception; end equal to start also gives "".
        if (str == null || start < 0 || end > str.length() || end < start)
        {
            return "";
        }
        try
        {
            return str.substring(start, end);
        }
        catch (Exception e)
        {
            Logger.error(TAG, "substring: " + Logger.toLogString(e));
        }
        return "";
    }

    /**
     * 转成小写
     *
     * @param str 原始字符串
     * @return 小写字符串
     */
    public static String toLowerCase(String str)
    {
        if (!TextUtils.isEmpty(str))
        {
            // Locale.ENGLISH keeps the mapping independent of the device locale, e.g. no Turkish
            // dotless i.
            return str.toLowerCase(Locale.ENGLISH);
        }
        return str;
    }

    /**
     * Formats with the root locale; a format that does not fit its arguments is returned as given.
     */
    public static String format(String format, Object... args)
    {
        if (format == null)
        {
            return EMPTY;
        }
        try
        {
            return String.format(Locale.ROOT, format, args);
        }
        catch (java.util.IllegalFormatException e)
        {
            return format;
        }
    }

    public static boolean isEmpty(String str)
    {
        return str == null || str.isEmpty();
    }

    /**
     * Null-safe equality: two nulls are equal.
     */
    public static boolean isEqual(String first, String second)
    {
        return first == null ? second == null : first.equals(second);
    }
}
