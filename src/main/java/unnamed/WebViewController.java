/*
 * Contract for a component that is initialized with AdComplianceOptions and a Context, attached to
 * a WebView, and queried for string lists by type and context type.
 */
package unnamed;

import android.content.Context;
import android.webkit.WebView;

import java.util.List;

public interface WebViewController {
    void init(AdComplianceOptions options, Context context);

    /**
     * Same as {@link #init}.
     */
    default void initialize(AdComplianceOptions options, Context context) {
        init(options, context);
    }

    void attach(WebView webView);

    boolean isInitialized();

    List<String> queryList(int type, int contextType);

    boolean isAvailable();
}
