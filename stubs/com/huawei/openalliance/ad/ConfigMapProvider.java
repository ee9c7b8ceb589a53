// Stand-in for the ad service's ConfigMapProvider: the typed settings read from the service's
// server-sent config map (see BaseConfigMapHandler for each setting's rule).
package com.huawei.openalliance.ad;

import android.content.Context;
import java.util.List;
import java.util.Map;

public interface ConfigMapProvider {
    int getTestDeviceConfigRefreshInterval();

    boolean isClctDyncData();

    boolean isClctStatData();

    int getCacheRefreshInterval();

    boolean isRptRepeatedEvt();

    int getSplashInteractCfg();

    String getClickDesc();

    int getClickExtraArea();

    String getSwipeDesc();

    int getSwipeDp();

    String getTwistDesc();

    int getTwistDegree();

    int getTwistAcc();

    int getProHeight();

    int getProTextSize();

    int getProRadius();

    int getInsAppsFilterSwitch();

    int getReqQaidInterval();

    int getReqQaidIntervalLocked();

    int getUseNetworkKit();

    boolean isDlConfirmClickable();

    boolean isDialogDismissOnBack();

    boolean isShowEndMasking();

    boolean isEnableCloseDialog();

    boolean isPreloadDetail();

    int getPreRequest();

    int getProBotMargin(Context context);

    boolean isOaidRptTimeout(long oaidRptTime);

    boolean isNeedAddFlags(String pkgName);

    boolean isCallWithinIntv(String methodName, int intvVal);

    String getEmulatorFile();

    boolean isClctCtx();

    int getClctCtxIntvl();

    int getClctCtxSize();

    Map<String, String> getClctCtxMap();

    boolean isRptAdReqGrpId();

    boolean isRtpOtherIdWithGrpId();

    long getDeleteInvalidContentsDelay();

    int getIpcFlag();

    boolean isSetSurFst();

    long getPlayEndDctTo();

    int getSyncAppDataIntv();

    String getTitleInvStr();

    Map<String, String> getThirdShareAppIdMap();

    int getPartnerRule();

    String getPartnerList();

    int[] getClickValidIntvl();

    long getCaSnpValidT();

    long getQueryGameIntv();

    int getExposureHistoryCount();

    Map<String, String> getIconListTitleMap();

    Map<String, String> getSingleSlotAdsCountMap();

    boolean isMzImpCtrl();

    String getInterceptionWhiteList();

    String getStringValue(String key, String defaultValue);

    boolean isCallWithinDefaultIntv(String methodName);

    boolean isCallWithinIntvKey(String methodName, int intvVal);

    long getPkgAddLisTm();

    int getUninstalledAppQueryInterval();

    int getVideoTimeout();

    boolean isAllowRptCtxTag();

    boolean isAllowRptAud();

    int getRptTagAudMode();

    boolean isEnbHwUserRecd();

    List<String> getAdCacheTdmd();

    int getLrMaxAds();

    int getQueryInsappIntv();

    List<String> getEventTypeBlackList();

    long getRewardMaxData();

    int getWebViewPreloadMaxNum();

    int getMaxUploadEvtCntHiSuggestion();

    int getWebViewPreloadNetwork();

    String getWebViewPreloadClickActionList();

    boolean isDevCntListClctSwitch();

    boolean isClctAddressSwitch();

    int getDevCntListClctIntval();

    int getDevCntListMaxSize();
}
