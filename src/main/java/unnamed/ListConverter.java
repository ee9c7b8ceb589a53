/*
 * Forwards a string set and a string table to CollectionHelper.toList and returns that list; it
 * adds no logic of its own.
 */
package unnamed;

import androidx.annotation.NonNull;

import java.util.List;
import java.util.Set;

public class ListConverter {
    @NonNull
    public static List<String> toList(@NonNull final Set<String> collection,
                                      @NonNull
                                      final String[] table) {
        return CollectionHelper.toList(collection, table);
    }
}
