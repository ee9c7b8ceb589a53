package unnamed;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * Small helpers over collections.
 */
public final class CollectionHelper {
    private CollectionHelper() {
    }

    /**
     * The entries of table that the set holds, in the table's order; an entry listed twice in the
     * table is taken once.
     */
    @NonNull
    public static List<String> toList(@NonNull Set<String> collection, @NonNull String[] table) {
        List<String> result = new ArrayList<>();
        for (String entry : table) {
            if (collection.contains(entry) && !result.contains(entry)) {
                result.add(entry);
            }
        }
        return result;
    }
}
