package unnamed;

import android.text.TextUtils;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

import java.io.File;

/**
 * Loads the unlock theme's description (theme.xml: the user's theme when there is one, else the
 * preset magazine one) and keeps the layout names it gives on its root element: "layout", and
 * "guideLayout" for a device whose setup is not finished yet.
 */
public final class MagazineLoader {
    private static final String TAG = "MagazineLoader";
    private static final String ATTR_LAYOUT = "layout";
    private static final String ATTR_GUIDE_LAYOUT = "guideLayout";
    private static final MagazineLoader INSTANCE = new MagazineLoader();

    private boolean prepared;
    private String layout;
    private String guideLayout;

    private MagazineLoader() {
    }

    public static MagazineLoader getInstance() {
        return INSTANCE;
    }

    /**
     * Reads theme.xml again, so a theme changed since the last call is seen.
     */
    public synchronized void prepare() {
        layout = null;
        guideLayout = null;
        String path = KeyguardConfig.ThemeCfg.getUnlockThemeXml();
        if (!new File(path).isFile()) {
            path = KeyguardConfig.ThemeCfg.getPresetThemeXml();
        }
        Document document = XmlUtils.parse(path);
        if (document != null && document.getDocumentElement() != null) {
            Element root = document.getDocumentElement();
            layout = emptyToNull(root.getAttribute(ATTR_LAYOUT));
            guideLayout = emptyToNull(root.getAttribute(ATTR_GUIDE_LAYOUT));
        } else {
            Logger.w(TAG, "no theme description");
        }
        prepared = true;
        Logger.i(TAG, "prepared layout=" + layout + ", guideLayout=" + guideLayout);
    }

    /**
     * The layout name for the device state (prepares first if prepare was never called); the
     * guide layout is used only before setup finishes and only when the theme names one. Null
     * when the theme names none.
     */
    synchronized String getLayout(boolean deviceProvisioned) {
        if (!prepared) {
            prepare();
        }
        if (!deviceProvisioned && guideLayout != null) {
            return guideLayout;
        }
        return layout;
    }

    private static String emptyToNull(String value) {
        return TextUtils.isEmpty(value) ? null : value;
    }
}
