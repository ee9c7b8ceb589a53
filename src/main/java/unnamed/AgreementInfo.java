/*
 * Plain data holder for an agreement record: whether it was agreed, its language, its version and
 * latest version, and its sign time, each read and written through simple accessors on top of
 * BaseInfo.
 */
package unnamed;

public class AgreementInfo extends BaseInfo {
    /**
     * Read through hasAgree and written through setAgree, not through a getter and setter named
     * after the field.
     */
    protected boolean isAgree;

    protected String language;

    protected long latestVersion;

    protected long signTime;

    protected long version;

    public String getLanguage() {
        return language;
    }

    public long getLatestVersion() {
        return latestVersion;
    }

    public long getSignTime() {
        return signTime;
    }

    public long getVersion() {
        return version;
    }

    public boolean hasAgree() {
        return isAgree;
    }

    public void setAgree(boolean agree) {
        isAgree = agree;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setLatestVersion(long latestVersion) {
        this.latestVersion = latestVersion;
    }

    public void setSignTime(long signTime) {
        this.signTime = signTime;
    }

    public void setVersion(long version) {
        this.version = version;
    }
}
