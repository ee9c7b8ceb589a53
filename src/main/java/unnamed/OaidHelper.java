package unnamed;

import android.content.Context;

/**
 * The device's open advertising id (OAID), which the ads service of the device hands out. This
 * app ships without that service, so no OAID is known and callers fall back to their defaults.
 */
public final class OaidHelper {
    private static final OaidHelper INSTANCE = new OaidHelper();

    private OaidHelper() {
    }

    public static OaidHelper getInstance() {
        return INSTANCE;
    }

    /**
     * The OAID, or null when the device gives none.
     */
    public String getOaid(Context context) {
        return null;
    }
}
