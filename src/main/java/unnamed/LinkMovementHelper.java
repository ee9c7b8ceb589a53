package unnamed;

import android.content.Context;
import android.text.method.MovementMethod;

/**
 * Gives the texts with links the movement method that lets a link be tapped while the rest of the
 * text leaves its touches to the views around it.
 */
public final class LinkMovementHelper {
    private LinkMovementHelper() {
    }

    /**
     * @param context any context
     * @return the movement method for a text with links
     */
    public static MovementMethod getMovementMethod(Context context) {
        return ClickableLinkMovementMethod.getInstance(context);
    }
}
