/*
 * Contract for adding and removing shared views, with two mode constants for use with
 * addSharedView.
 */
package unnamed;

import android.view.View;

public interface SharedViewHost {
    int MODE_FIRST = 1;
    int MODE_SECOND = 2;

    void addSharedView(View view, int modeFirst);

    void removeSharedView(View view);
}
