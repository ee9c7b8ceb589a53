package com.huawei.gamecenter.gepsdk.gamecomponentlite.api.reserve;

/**
 * 预约应用的参数
 */
public final class ReserveParams {
    private final String packageName;

    private final String mediaPkg;

    private final String mediaPkgSign;

    private final String downloadParams;

    private final String referrer;

    private final String advInfo;

    private final String installType;

    private ReserveParams(Builder builder) {
        this.packageName = builder.packageName;
        this.mediaPkg = builder.mediaPkg;
        this.mediaPkgSign = builder.mediaPkgSign;
        this.downloadParams = builder.downloadParams;
        this.referrer = builder.referrer;
        this.advInfo = builder.advInfo;
        this.installType = builder.installType;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getMediaPkg() {
        return mediaPkg;
    }

    public String getMediaPkgSign() {
        return mediaPkgSign;
    }

    public String getDownloadParams() {
        return downloadParams;
    }

    public String getReferrer() {
        return referrer;
    }

    public String getAdvInfo() {
        return advInfo;
    }

    public String getInstallType() {
        return installType;
    }

    public static final class Builder {
        private String packageName;

        private String mediaPkg;

        private String mediaPkgSign;

        private String downloadParams;

        private String referrer;

        private String advInfo;

        private String installType;

        public Builder setPackageName(String packageName) {
            this.packageName = packageName;
            return this;
        }

        public Builder setMediaPkg(String mediaPkg) {
            this.mediaPkg = mediaPkg;
            return this;
        }

        public Builder setMediaPkgSign(String mediaPkgSign) {
            this.mediaPkgSign = mediaPkgSign;
            return this;
        }

        public Builder setDownloadParams(String downloadParams) {
            this.downloadParams = downloadParams;
            return this;
        }

        public Builder setReferrer(String referrer) {
            this.referrer = referrer;
            return this;
        }

        public Builder setAdvInfo(String advInfo) {
            this.advInfo = advInfo;
            return this;
        }

        public Builder setInstallType(String installType) {
            this.installType = installType;
            return this;
        }

        public ReserveParams build() {
            return new ReserveParams(this);
        }
    }
}
