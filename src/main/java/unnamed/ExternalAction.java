package unnamed;

import android.content.Context;
import android.content.Intent;

import java.util.List;

/**
 * An action that another app may start through the third entrance: the entrance picks it by the
 * intent's action, checks the caller against the permission and the whitelist the action asks for,
 * then runs it.
 */
public abstract class ExternalAction {
    private ExternalActionCallback callback;

    /**
     * Runs the action for the intent of the callback.
     */
    public abstract void execute();

    /**
     * @return the permission the caller must hold; empty or null for none
     */
    public String getPermission() {
        return null;
    }

    /**
     * @return the packages allowed to call; null lets every caller through
     */
    public List<String> getWhitelist() {
        return null;
    }

    public void setCallback(ExternalActionCallback callback) {
        this.callback = callback;
    }

    public ExternalActionCallback getCallback() {
        return callback;
    }

    /**
     * The page that received the outside request.
     */
    public interface ExternalActionCallback {
        /**
         * @return the request
         */
        Intent getIntent();

        /**
         * @return the page, to start further pages from
         */
        Context getContext();

        /**
         * Closes the page once the action is done.
         */
        void finish();
    }
}
