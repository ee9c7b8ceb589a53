package unnamed;

import androidx.annotation.NonNull;

/**
 * Where the engine gets card templates from.
 */
public interface TemplateSource {
    /**
     * Loads the templates of card types.
     */
    interface Loader {
        /**
         * The template of the card type; with the card's JSON, the template that JSON names.
         * Null when there is none.
         */
        ResolvedValue loadTemplate(@NonNull String cardType, String cardJSON);

        /**
         * The card types known up front.
         */
        @NonNull
        String[] getTypes();
    }
}
