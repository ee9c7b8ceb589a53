/*
 * Records whether an activity is in multi-window mode and, on API 26 and above, the new
 * Configuration. The boolean is stored in newConfig and the Configuration in multiWindow.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

import android.content.res.Configuration;

public final class MultiWindowModeInfo {
    private final Configuration multiWindow;
    private final boolean newConfig;

    /**
     * Leaves the configuration null, so a later getNewConfig call throws.
     */
    public MultiWindowModeInfo(boolean inMultiWindowMode) {
        this.newConfig = inMultiWindowMode;
        this.multiWindow = null;
    }

    @RequiresApi(26)
    public MultiWindowModeInfo(boolean inMultiWindowMode, @NonNull Configuration configuration) {
        this.newConfig = inMultiWindowMode;
        this.multiWindow = configuration;
    }

    @NonNull
    @RequiresApi(26)
    public Configuration getNewConfig() {
        // Succeeds only when the two-argument constructor was used; otherwise it throws
        // IllegalStateException rather than returning null.
        Configuration configuration = this.multiWindow;
        if (configuration != null) {
            return configuration;
        }
        throw new IllegalStateException("MultiWindowModeChangedInfo must be constructed with the constructor that takes a Configuration to call getNewConfig(). Are you running on an API 26 or higher device that makes this information available?");
    }

    public boolean isInMultiWindowMode() {
        return this.newConfig;
    }
}
