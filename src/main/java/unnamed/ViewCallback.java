/*
 * An action run on a view that is declared never null.
 */
package unnamed;

import android.view.View;

public interface ViewCallback {
    void apply(@NeverNull View view);
}
