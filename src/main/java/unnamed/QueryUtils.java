/*
 * Deprecated helpers that join two argument arrays end to end and combine two selection clauses
 * with AND.
 */
package unnamed;

import android.text.TextUtils;

@Deprecated
public final class QueryUtils {
    private QueryUtils() {
    }

    @Deprecated
    public static String[] concatArrays(String[] args1, String[] args2) {
        // A null or empty first array returns the second array itself, not a copy.
        if (args1 == null || args1.length == 0) {
            return args2;
        }
        String[] results = new String[args1.length + args2.length];
        System.arraycopy(args1, 0, results, 0, args1.length);
        System.arraycopy(args2, 0, results, args1.length, args2.length);
        return results;
    }

    @Deprecated
    public static String combineAnd(String selecton1, String selecton2) {
        if (TextUtils.isEmpty(selecton1)) {
            return selecton2;
        }
        if (TextUtils.isEmpty(selecton2)) {
            return selecton1;
        }
        // Each side is parenthesised so an OR inside a clause stays grouped: "a=1 OR b=2" and
        // "c=3" give "(a=1 OR b=2) AND (c=3)".
        return "(" + selecton1 + ") AND ("  + selecton2 + ")";
    }
}
