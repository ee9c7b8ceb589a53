package unnamed;

import android.content.Intent;

/**
 * A request to the app store: run once the store client is connected, and told how the store
 * screens it opened ended.
 */
public interface IRequestTask extends ConnectionListener {
    /**
     * Sends the request; the client is connected. A task that sends from onConnected needs no
     * other body.
     */
    default void execute() {
        onConnected();
    }

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void onCheckResult(boolean success);
}
