/*
 * Gathers the string keys under which individual configuration values are stored or read, covering
 * interaction effects, collection switches and intervals, reporting switches, preloading and cache
 * timing. Each constant is only a name: value types, ranges and defaults belong to wherever the
 * keys are read. The key string, not the constant name, identifies an entry, and several strings
 * are spelled differently from their constants, so a string must be matched exactly as written.
 */
package com.huawei.openalliance.ad.constant;

public interface ConfigMapKeys {

    /**
     * 陀螺仪加速度
     */
    String TWIST_ACCELERATION = "twistAcc";
    /**
     * 图标轮播组件文案配置的key
     */
    String ICON_LIST_TITLE = "iconListTitle";
    /**
     * 扭动文案配置的key
     */
    String TWIST_DESC = "twistDesc";
    /**
     * 滑动文案配置的key
     */
    String SWIPE_DESC = "swipeDesc";

    /**
     * 滑动数字配置
     */
    String SWIPE_DP = "swipeDp";

    /**
     * 进度条高度配置
     */
    String PRO_HEIGHT = "proHeight";

    /**
     * 进度条底部距离配置
     */
    String PRO_BOTTOM_MARGIN = "proBotMargin";

    /**
     * 进度条文案大小配置
     */
    String PRO_TEXT_SIZE = "proTextSize";

    /**
     * 进度条圆角配置
     */
    String PRO_RADIUS = "proRadius";

    /**
     * 点击文案配置的key
     */
    String CLICK_DESC = "clickDesc";
    /**
     * 陀螺仪触发角度
     */
    String TWIST_DEGREE = "twistDegree";
    /**
     * 开屏互动广告配置的Key名称
     */
    String SPLASH_INTERACT_CFG = "splashInteractCfg";
    /**
     * 是否开启后台回流功能的Key名
     */
    String BACK_FLOW_SWITCH = "enableBackFlow";
    String PLAY_END_DCT_TO = "playEndDctTo";

    /**
     * 获取设备已连接列表的采集频率
     */
    String DEVICE_CONNECT_LIST_COLLECT_INTERVAL = "devCntListClctIntval";

    /**
     * 获取设备已连接列表的采集开关
     */
    String DEVICE_CONNECT_LIST_COLLECT_SWITCH = "devCntListClctSwitch";

    String ADDRESS_CONNECT_LIST_COLLECT_SWITCH = "clctAddressSwitch";

    /**
     * Shares the clctCtx prefix with the interval, size and switch keys below, yet each of them is
     * its own independent key.
     */
    String CLCT_CTX_MAP = "clctCtxMap";
    /**
     * 上下文采集间隔
     */
    String CLCT_CTX_INTVL = "clctCtxIntvl";
    /**
     * 上下文数量
     */
    String CLCT_CTX_SIZE = "clctCtxSize";
    /**
     * 上下文采集开关
     */
    String CLCT_CTX = "clctCtx";
    /**
     * 是否允许上报广告标签开关
     */
    String ALLOW_RPT_AUD = "allowRptAud";
    /**
     * 是否允许媒体标签开关
     */
    String ALLOW_TAG_AUD_MODE = "rptTagAudMode";
    /**
     * 是否允许上报上下文标签
     */
    String ALLOW_RPT_CTX_TAG = "allowRptCtxTag";
    /**
     * 是否上报结束卡片点击的Key
     */
    String RPT_END_CARD_CLICK = "rptEndCardClick";
    /**
     * tradeModel开关对接入类型的Key值
     */
    String TRADE_MODE_IN_AD_TYPE = "tradeModeInAdType";
    /**
     * 激励广告最大数据配置
     */
    String REWARD_MAX_DATA = "rewardMaxData";
    /**
     * 支持的二道引擎版本号
     */
    String SUPPORT_DS_ENGINE_VER = "rankDsEngineVer";
    /**
     * 缓存刷新间隔
     */
    String CACHE_REFRESH_INTVL = "cacheRefreshIntvl";
    String SCHE_REFRESH_INTVL = "scheRefreshIntvl";
    /**
     * HiSuggestion最大上报事件条数
     */
    String MAX_UPLOAD_EVENT_COUNT_HISUGGESTION = "maxUploadEvtCntHiSuggestion";
    String REDIRECTION_APP_LIST = "redirectionAppList";
    String EVENT_BLACK_LIST = "eventTypeBlackList";
    String RPT_REPEATED_EVT = "rptRepeatedEvt";
    /**
     * The string is abbreviated differently from its constant name, as are setSurFst and
     * pkgAddLisTm below, so look entries up by these strings rather than by the constant names.
     */
    String ALLOW_CACHE_TRADE_MODE = "adCacheTdmd";
    String SET_SURFACE_FIRST = "setSurFst";
    String TRIFOLD_PHONE_MODEL = "trifoldPhoneModel";
    String REPORT_AD_REQ_GRPID = "rptAdReqGrpId";
    String REPORT_OTHER_ID_WITH_GRPID = "rtpOtherIdWithGrpId";
    String VIDEO_PLAY_TIMEOUT = "videoTimeout";
    String UNINSTALLED_APP_CACHE_QUERY_INTERVAL = "uninstalledAppQueryInterval";
    String DIALOG_DISMISS_ON_BACK = "dialogDismissOnBack";
    String PKG_ADD_LISTEN_TIME = "pkgAddLisTm";
    /**
     * 预请求功能开关
     */
    String CLCT_PRE_REQ = "preRequest";

    String MZ_IMP_CTRL = "mzImpCtrl";

    String TEST_CFG_REF_INTERVAL_KEY = "testDeviceConfigRefreshInterval";

    String ENABLE_CLOSE_DIALOG = "enableCloseDialog";

    String LOCAL_RECALL_MAX_ADS = "lrMaxAds";

    String CLCT_APPLIST_DELAY = "clctSdkApplistDelay";

    String CLCT_APPLIST_INTVAL = "clctSdkApplistIntval";

    String CLCT_ALL_APPLIST_INTVAL = "clctSdkAllApplistIntval";

    /**
     * The string carries a New suffix that the constant name does not show.
     */
    String CLCT_SDK_INSTALL_APP_LIST_SWITCH = "clctSdkAppListSwitchNew";
    String INTERCEPTION_WHITE_LIST = "interceptionWhiteList";

    String DL_CONFIRM_CLICKABLE = "dlConfirmClickable";

    String OAID_REPORT_TIME_INTERVAL = "oaidRptTimeIntval";

    /**
     * REQ_UUID_TIME_INTERVAL further down holds this same string, so the two constants name one
     * entry.
     */
    String REQ_OAID_TIME_INTERVAL = "reqQaidInterval";

    /**
     * 间隔配置Key的前缀
     */
    String INTERVAL_PREFIX = "Intv_";

    /**
     * Equals INTERVAL_PREFIX followed by query_game, so a key built as INTERVAL_PREFIX plus
     * "query_game" names this same entry.
     */
    String INTV_QUERY_GAME = "Intv_query_game";

    String WEBVIEW_PRELOAD_CLICK_ACTION = "webViewPreloadClickActionList";

    String WEBVIEW_PRELOAD_MAXNUM = "webViewPreloadMaxNum";

    String WEBVIEW_PRELOAD_NETWORK = "webViewPreloadNetwork";

    String WEBVIEW_DOWNLOAD_STATUS_CB_MAX_NUM = "webviewDownloadStatusCBMaxNum";

    String CA_SNP_VALID_TIME = "caSnpValidT";

    String QRY_CA_SNAP_INTVL= "qryCaSnpIntvl";

    String SHOW_END_MASKING = "showEndMasking";

    String CLICK_EXTRA_AREA = "clickExtraArea";

    /**
     * 调起三方SDK上报appid
     */
    String THIRD_SHARE_APP_ID = "thirdShareAppId";

    String IPC_FLAG = "ipcFlag";

    String PRELOAD_DETAIL = "preloadDetail";

    String PARTNER_LIST = "partnerList";

    String PARTNER_RULE = "partnerRule";

    /**
     * 设备已连接列表最大数量
     */
    String DEVICE_CONNECT_LIST_MAX_SIZE = "devCntListMaxSize";

    /**
     * These collection switches are clct plus a short name; CLCT_NETWORK_KIT below breaks that
     * pattern with useNetworkKit.
     */
    String CLCT_WIFI = "clctWifi";

    String CLCT_DYNCDATA = "clctDyncData";

    String CLCT_STATDATA = "clctStatData";

    String CLCT_NETWORK_KIT = "useNetworkKit";

    /**
     * This key and the next use snake_case while most keys here are camelCase; the underscores are
     * part of the key itself.
     */
    String AGDS_PRELOAD_SWITCH = "agds_preload_switch";

    String AGDS_TIMEOUT_MILLIS = "agds_timeout_millis";

    /**
     * 点击有效性控制配置
     */
    String CLICK_VALID_CTRL = "clickValidCtrl";

    /**
     * 有效点击间隔
     */
    String CLICK_VALID_INTVL = "clickValidIntvl";

    String PRELOAD_AR_REQ_TIME_INTERVAL = "preloadArInterval";

    String PRELOAD_AR_PLACEMENT_REQ_TIME_INTERVAL = "preloadPlacementArInterval";

    /**
     * Same string as REQ_OAID_TIME_INTERVAL, so a value set under either constant is read back
     * under the other.
     */
    String REQ_UUID_TIME_INTERVAL = "reqQaidInterval";

    String NEED_ADD_FLAGS_APPS = "needAddFlagsApps";

    String LANDING_TITLE_INVISIBLE_STR = "titleInvStr";

    String EXPOSURE_HISTORY_COUNT = "exposureHistoryCount";

    String SINGLE_SLOT_ADS_COUNT = "singleSlotAdsCount";

    String INSAPPS_FILTER_SWITCH = "insAppsFilterSwitch";

    String SYNC_APP_DATA_INTV = "syncAppDataIntv";

    String HUAWEI_USER_RECOMMEND_ENABLED = "enbHwUserRecd";

    String MAX_UPLOAD_APP_DATA_SIZE = "upMaxSize";

    String DELETE_INVALID_CONTENTS_DELAY = "deleteInvalidContentsDelay";

    String EMULATOR_FILE = "emulatorFile";
}
