/*
 * Contract for types that supply a list of strings on request.
 */
package unnamed;

import java.util.List;

public interface ListSource {
    List<String> getValues();
}
