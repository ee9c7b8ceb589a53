/*
 * Builds one display label from an id and a name.
 */
package unnamed;

public class TextJoiner {
    @BridgeAlias(alias = "showFoodBottom")

    public static String formatPair(Object... pairs) {
        // Reads only pairs[0] and pairs[1], so fewer than two arguments throws
        // ArrayIndexOutOfBoundsException; null entries become empty strings.
        StringBuilder formatted = new StringBuilder();
        String id = "";
        if (pairs[0] != null) {
            id += pairs[0];
        }
        String name = "";
        if (pairs[1] != null) {
            name += pairs[1];
        }
        // For example, (7, "Soup") gives "7 | Soup" and (null, "Soup") gives "Soup".
        if (!id.isEmpty()) {
            formatted.append(id);
            formatted.append(" | ");
            formatted.append(name);
        } else {
            formatted.append(name);
        }
        return formatted.toString();
    }
}
