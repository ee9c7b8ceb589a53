/*
 * Reads two system properties once, inside a lazily created singleton, and keeps the API level and
 * a version string for the life of the process.
 */
package unnamed;

import android.text.TextUtils;

/**
 * Used to get EMUI version
 */
public class EmuiVersion {
    private static EmuiVersion instance;

    private int apiLevel = 0;

    private String emuiVersion = "";

    /**
     * A missing property gives API level 0 and an empty version.
     */
    private EmuiVersion() {
        this.apiLevel = SystemProperties.getInt("ro.build.hw_emui_api_level", 0);
        this.emuiVersion = this.parseVersion(this.readEmuiVersionProperty());
    }

    /**
     * Keeps the part after a single underscore, e.g. "ab_1.2" gives "1.2". No underscore, or more
     * than one, gives an empty string.
     */
    private String parseVersion(String suffix) {
        String result = "";
        if (!TextUtils.isEmpty(suffix)) {
            String[] temp = suffix.split("_");
            if (temp.length == 2) {
                result = temp[1];
            }
        }
        return result;
    }

    private String readEmuiVersionProperty() {
        return SystemProperties.getString("ro.build.version.emui", "");
    }

    /**
     * Synchronized, so concurrent first calls create only one instance.
     */
    public static synchronized EmuiVersion getInstance() {
        if (instance == null) {
            instance = new EmuiVersion();
        }
        return instance;
    }

    public int getApiLevel() {
        return this.apiLevel;
    }

    public String getEmuiVersion() {
        return this.emuiVersion;
    }
}
