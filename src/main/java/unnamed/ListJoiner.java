package unnamed;

import java.util.List;

/**
 * Joins the items of a list into one text, each item wrapped in a quote, for an SQL "in" list.
 */
public final class ListJoiner {
    private ListJoiner() {
    }

    /**
     * Joins the items, each wrapped in the quote; a quote inside an item is doubled so the list
     * stays one literal per item.
     *
     * @param items the items; null items are left out
     * @param separator the text put between two items
     * @param quote the text put before and after each item
     * @return the joined text, or "" for a null or empty list
     */
    public static String join(List<String> items, String separator, String quote) {
        if (items == null || items.isEmpty()) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        for (String item : items) {
            if (item == null) {
                continue;
            }
            if (builder.length() > 0) {
                builder.append(separator);
            }
            String value = quote.isEmpty() ? item : item.replace(quote, quote + quote);
            builder.append(quote).append(value).append(quote);
        }
        return builder.toString();
    }
}
