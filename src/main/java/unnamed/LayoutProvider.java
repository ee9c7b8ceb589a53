package unnamed;

import android.content.Context;

import java.util.Optional;

/**
 * Gives the name of the channel layout files (&lt;name&gt;.xml) of the unlock theme in use, as
 * MagazineLoader read it from the theme.
 */
public final class LayoutProvider {
    private static final LayoutProvider INSTANCE = new LayoutProvider();

    private LayoutProvider() {
    }

    public static LayoutProvider getInstance() {
        return INSTANCE;
    }

    /**
     * @param context any context; empty result when null
     * @param deviceProvisioned whether the device's setup has finished
     * @return the layout name, empty when the theme names none
     */
    public Optional<String> loadLayout(Context context, boolean deviceProvisioned) {
        if (context == null) {
            return Optional.empty();
        }
        return Optional.ofNullable(MagazineLoader.getInstance().getLayout(deviceProvisioned));
    }
}
