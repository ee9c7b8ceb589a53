/*
 * Joins and splits strings around the '@' and '#' separators.
 */
package unnamed;

import androidx.annotation.NonNull;

import android.text.TextUtils;

public class SeparatorUtils {


    private static final String AT_SIGN = "@";
    private static final String SCHEME_SIGN = "://";
    private static final String HASH_SIGN = "#";

    public static String joinWithAt(String left, String right) {
        // An empty left makes the result empty even when right is set; an empty right returns left
        // with no separator.
        if (TextUtils.isEmpty(left)) {
            return "";
        } else if (TextUtils.isEmpty(right)) {
            return left;
        } else {
            return left + AT_SIGN + right;
        }

    }

    public static String[] splitAtSign(@NonNull String text) {
        int direct = -1;
        int atPos = text.indexOf(AT_SIGN);
        if(atPos != -1){
            int schemePos = text.indexOf(SCHEME_SIGN);
            if(atPos < schemePos){
                direct = atPos;
            }
        }
        if (direct == -1) {
                return new String[]{text, ""};
        } else{
            return new String[]{text.substring(0, atPos) ,text.substring(atPos + 1)};
            }
    }

    public static String joinWithHash(String left, @NonNull String right) {
        return left + HASH_SIGN + right;
    }

}
