package unnamed;

import android.content.Intent;

/**
 * Handles a command that another app sends to this app's module service.
 */
public interface RemoteCallHandler {
    /**
     * Returns 0 when the command was accepted, an error code otherwise.
     */
    int handleCommand(String source, Intent intent);
}
