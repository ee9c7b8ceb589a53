package unnamed;

import android.content.Context;

/**
 * Resolves the resource references that layout data can hold, such as "@color/name".
 */
public interface ResourceService {
    /**
     * The id of the referenced resource of the app, or 0 when the text is no reference or names
     * no resource.
     */
    int getIdentifier(Context context, String reference);
}
