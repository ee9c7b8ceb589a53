package unnamed;

/**
 * Single values kept in the app's preferences (MagazineUtils2.getAppPreferences()).
 */
public final class SettingsStore {
    private static final SettingsStore INSTANCE = new SettingsStore();

    private SettingsStore() {
    }

    public static SettingsStore getInstance() {
        return INSTANCE;
    }

    public void putBoolean(String key, boolean value) {
        MagazineUtils2.getAppPreferences().edit().putBoolean(key, value).apply();
    }
}
