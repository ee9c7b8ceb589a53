/*
 * Contract for a popup that shows its choices in a ListView.
 */
package unnamed;

import android.widget.ListView;

import androidx.annotation.RestrictTo;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP_PREFIX)
public interface ListPopup {

    void show();

    void dismiss();

    ListView getListView();

    boolean isShowing();

}
