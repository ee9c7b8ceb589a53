/*
 * Declares a keyed lookup plus the key for activity result codes.
 */
package unnamed;

public interface ActivityResultStore {
    String ACTIVITY_RESULT_KEY = "ActivityResultCode";

    Object get(String string);
}
