/*
 * Wraps a string in a new, growable StringBuilder.
 */
package unnamed;

public final class StringBuilderUtils {
    public static StringBuilder fromString(String string){
        StringBuilder builder = new StringBuilder();
        builder.append(string);
        return builder;
    }
}
