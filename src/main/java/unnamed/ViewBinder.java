/*
 * Contract for binding a View to a JSONObject and unbinding it.
 */
package unnamed;

import android.view.View;

import org.json.JSONObject;

public interface ViewBinder {

    void bind(View view, JSONObject json);
    void unbind(View view);
}
