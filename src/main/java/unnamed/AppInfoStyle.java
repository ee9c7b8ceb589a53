package unnamed;

/**
 * Sizes of an app info view: the text size (sp) and the widest developer and version names (ems).
 * A null value keeps what the view has.
 */
public class AppInfoStyle {
    private Float textSize;

    private Integer developerNameMaxEms;

    private Integer versionNameMaxEms;

    public Float getTextSize() {
        return textSize;
    }

    public void setTextSize(Float textSize) {
        this.textSize = textSize;
    }

    public Integer getDeveloperNameMaxEms() {
        return developerNameMaxEms;
    }

    public void setDeveloperNameMaxEms(Integer developerNameMaxEms) {
        this.developerNameMaxEms = developerNameMaxEms;
    }

    public Integer getVersionNameMaxEms() {
        return versionNameMaxEms;
    }

    public void setVersionNameMaxEms(Integer versionNameMaxEms) {
        this.versionNameMaxEms = versionNameMaxEms;
    }
}
