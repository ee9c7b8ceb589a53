package com.huawei.gamecenter.gepsdk.gamecomponentlite.api.opengame;

/**
 * 打开游戏的参数
 */
public final class OpenGameParams {
    private final String gamePkgName;

    private final String gameAppId;

    private final String gepCode;

    private OpenGameParams(Builder builder) {
        this.gamePkgName = builder.gamePkgName;
        this.gameAppId = builder.gameAppId;
        this.gepCode = builder.gepCode;
    }

    public String getGamePkgName() {
        return gamePkgName;
    }

    public String getGameAppId() {
        return gameAppId;
    }

    public String getGepCode() {
        return gepCode;
    }

    public static final class Builder {
        private String gamePkgName;

        private String gameAppId;

        private String gepCode;

        public Builder setGamePkgName(String gamePkgName) {
            this.gamePkgName = gamePkgName;
            return this;
        }

        public Builder setGameAppId(String gameAppId) {
            this.gameAppId = gameAppId;
            return this;
        }

        public Builder setGepCode(String gepCode) {
            this.gepCode = gepCode;
            return this;
        }

        public OpenGameParams build() {
            return new OpenGameParams(this);
        }
    }
}
