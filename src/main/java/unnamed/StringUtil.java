/*
 * isNotBlank is true only for a non-null string that still has characters left after trim.
 */
package unnamed;

public final class StringUtil
{
    public static boolean isNotBlank(String originString)
    {
        return originString != null && originString.trim().length() != 0;
    }

}
