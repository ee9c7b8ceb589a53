/*
 * Holds per-instance identifiers: a random id with its hyphens removed, a profile from
 * MagazineCloudApi, and a source label chosen by the constructor flag.
 */
package unnamed;

public class MagazineContext {
    private static final String SOURCE_SYSTEMUI = "SYSTEMUI";
    private static final String SOURCE_MAGAZINE = "MAGAZINE";
    private String deviceId;
    private NameHolder profile;
    private String source;

    public MagazineContext(boolean isSystemUI) {
        deviceId = MagazineUtils2.generateUuid().replace("-", "");
        profile = MagazineCloudApi.createMagazineCheck();
        // The flag picks one of exactly two fixed labels.
        source = isSystemUI ? SOURCE_SYSTEMUI : SOURCE_MAGAZINE;
    }

    public String getSource() {
        return source;
    }

    public NameHolder getProfile() {
        return profile;
    }

    public String getDeviceId() {
        return deviceId;
    }
}
