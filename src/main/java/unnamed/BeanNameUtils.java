/*
 * Derives bean-style accessor names from a property name: boolean properties get the "is" prefix
 * and all others "get", with the name's first letter capitalised before the prefix is joined on.
 * accessorName feeds buildAccessorName, which screens null, empty and already-"is" names, and
 * prefixedName does the joining and capitalisation.
 */
package unnamed;

import com.huawei.secure.android.common.util.SafeString;

import java.util.Locale;

public class BeanNameUtils {
    public static String accessorName(CharSequence propertyName, boolean isBoolean) {
        return buildAccessorName(propertyName, isBoolean, "is", "get");
    }

    private static String buildAccessorName(CharSequence propertyName, boolean isBoolean, String booleanNamePrefix, String regularNamePrefix) {
        // Null or empty property names give null rather than a bare prefix.
        if (propertyName == null || propertyName.length() == 0) {
            return null;
        }
        String propertyNameString = propertyName.toString();
        // A boolean name already shaped like isX, with a non-lowercase third character, keeps a
        // single prefix: "isOpen" stays "isOpen", while "isabel" fails the check and becomes
        // "isIsabel".
        if (isBoolean && propertyNameString.startsWith("is") && propertyName.length() > 2 && !Character.isLowerCase(propertyName.charAt(2))) {
            return booleanNamePrefix + SafeString.substring(propertyNameString, 2);
        }
        return prefixedName(isBoolean ? booleanNamePrefix : regularNamePrefix, propertyNameString);
    }

    private static String prefixedName(String prefix, String name) {
        if (name.length() == 0) {
            return prefix;
        }
        if (prefix.length() == 0) {
            return name;
        }
        Character firstChar = Character.valueOf(name.charAt(0));
        if (Character.isLowerCase(firstChar.charValue())) {
            // The first letter is raised only when the second is not upper case, so "name" becomes
            // "Name" and gives "getName", but "xURL" is left alone and gives "getxURL".
            if (name.length() <= 1 || !Character.isUpperCase(name.charAt(1))) {
                boolean useUpperCase = name.length() > 2 && (Character.isTitleCase(name.charAt(1)) || Character.isUpperCase(name.charAt(1)));
                // Title case is the default; full upper-casing applies only to names longer than
                // two characters whose second character is title case.
                Object replaceChar = useUpperCase ? String.valueOf(firstChar).toUpperCase(Locale.ENGLISH) : Character.valueOf(Character.toTitleCase(firstChar.charValue()));
                name = String.format(Locale.ENGLISH, "%s%s", replaceChar, name.subSequence(1, name.length()));
            }
            return String.format(Locale.ENGLISH, "%s%s", prefix, name);
        }
        return String.format(Locale.ENGLISH, "%s%s", prefix, name);
    }
}
