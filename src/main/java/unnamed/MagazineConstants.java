/*
 * Holds shared string and numeric constants: intent actions, server paths, storage paths,
 * permission names, bundle and preference keys, metadata keys, and result and type codes. Most are
 * compile-time constants, which Java copies into the classes that use them. DIRECTORY_MODE is
 * computed by calls at class initialization, so reading it loads FileUtilsEx.
 */
package unnamed;

import com.huawei.android.os.FileUtilsEx;

import java.io.File;

public class MagazineConstants {
    public static final String ACTION_CHECK_FINISHED = "com.android.keyguard.magazinulock.update.CHECK_FINISHED";

    public static final String ACTION_CHANNEL_INIT_COMPLETED = "com.huawei.magazine.init.ACTION_CHANNEL_INIT_COMPLETED";

    public static final String ACTION_CHECK_FINISHED_GALLERY = "com.android.keyguard.magazinulock.update.CHECK_FINISHED_GALLERY";

    public static final String SERVICE_PREFIX = "servicesupport/";

    /**
     * Each server path is SERVICE_PREFIX plus a suffix, so changing the prefix moves every path.
     * Paths ending in "?" expect a query string appended directly.
     */
    public static final String FRONT_PARAM_PATH = SERVICE_PREFIX + "magazine/tis/service/getFrontParam.do?";

    public static final String WHITE_DOMAINS_PATH = SERVICE_PREFIX + "magazine/whiteDomains";

    public static final String SYSTEM_PARAM_PATH = SERVICE_PREFIX + "magazine/getSystemParam.do?";

    public static final String OFFLINE_LIST_PATH = SERVICE_PREFIX + "magazine/service/v1/offline/list?";

    public static final String MAGAZINE_INFO_PATH = SERVICE_PREFIX + "magazine/server/v1/magazineInfo/get";

    public static final String ACTIVE_INFO_PATH = SERVICE_PREFIX + "magazine/server/v1/activeInfo/get";

    public static final String VERSION_1_0 = "1.0";

    public static final String VERSION_3_0 = "3.0";

    public static final int SIZE_LARGE = 40;

    /**
     * Being a compile-time false constant, it lets the compiler drop any code guarded by it.
     */
    public static final boolean DEBUG_ENABLED = false;

    /**
     * SIZE_MEDIUM and SIZE_SMALL share the value 20, so they cannot both be case labels in one
     * switch.
     */
    public static final int SIZE_MEDIUM = 20;

    public static final int SIZE_SMALL = 20;

    public static final String SYSTEMUI_PACKAGE = "com.android.systemui";

    public static final String SETTINGS_PACKAGE = "com.android.settings";

    public static final String UNLOCK_PREFIX = "magazine-unlock";

    public static final String MAGAZINE_UNLOCK_HI = "magazine-unlock-hi";

    public static final String GALLERY_PERMISSION = "com.huawei.gallery.permission.ACCESS_PHOTO_MANAGER";

    public static final String WRITE_PERMISSION = "com.android.huawei.magazineunlock.permission.WRITE";

    public static final String DOWNLOAD_SUB_PATH = "/MagazineUpdate/download/";

    public static final String PREVIEW_SUB_PATH = "/MagazineUpdate/.cache/preview/";

    /**
     * The folder suffix repeats DOWNLOAD_SUB_PATH as a literal instead of reusing it, so the two
     * must be edited together; PREVIEW_PATH and PREVIEW_SUB_PATH are in the same position.
     */
    public static final String DOWNLOAD_PATH = File.separator + HwConfigUtil.FOLDER_PREFIX
            + "/MagazineUpdate/download/";

    public static final String PREVIEW_PATH = File.separator + HwConfigUtil.FOLDER_PREFIX
            + "/MagazineUpdate/.cache/preview/";

    public static final String NOMEDIA_FILE = ".nomedia";

    public static final String GEP_TYPE = "gep";

    public static final int BUFFER_SIZE = 64;

    public static final String KEY_AGREEMENT_PATH = "agreementPath";

    public static final String KEY_PAGE_TITLE = "pageTitle";

    public static final String ACTION_UPDATE_NOW = "update_now";

    public static final String ACTION_UPDATE_LATER = "update_later";

    /**
     * The value ORs four permission-bit values read from FileUtilsEx. It is evaluated once, when
     * this class is initialized.
     */
    public static final int DIRECTORY_MODE = FileUtilsEx.getSIRWXU() | FileUtilsEx.getSIRWXG()
            | FileUtilsEx.getSIROTH() | FileUtilsEx.getSIXOTH();

    public static final String KEY_TYPE = "type";

    public static final String AD_IMAGE_PREFIX = "AdImage_";

    public static final String KEY_AD_IMAGE_ID = "adImageId";

    public static final String KEY_CONTENT_ID = "contentId";

    public static final String KEY_EVENT_TYPE = "eventType";

    public static final String KEY_UPDATE_AD_LIST = "update_ad_list";

    public static final int DEFAULT_VALUE = 0;

    public static final String KEY_OPEN_AUTO_UPDATE = "isOpenAutoUpdate";

    /**
     * Metadata key names; the "-cn" entries pair with the plain title and font keys.
     */
    public static class MetaKeys {
        public static final String TITLE = "title";

        public static final String TITLE_CN = "title-cn";

        public static final String AUTHOR = "author";

        public static final String VERSION = "version";

        public static final String DESIGNER = "designer";

        public static final String SCREEN = "screen";

        public static final String OS_VERSION = "osversion";

        public static final String FONT = "font";

        public static final String FONT_CN = "font-cn";

        public static final String TRANSITION = "transition";

        public static final String BRIEF_INFO = "briefinfo";
    }

    /**
     * A mix of numeric ids, a limit and preference keys.
     */
    public static class ResultCodes {
        public static final long VERSION_DATE = 20250508L;

        public static final int NONE = 0;

        public static final int LIMIT = 20;

        public static final String EMPTY_VALUE = "";

        public static final String KEY_CONSENT_RECORD = "key_consent_record";

        public static final int ID_1 = 1;

        public static final int ID_100070 = 100070;

        public static final int ID_100071 = 100071;

        public static final int ID_100072 = 100072;

        public static final int ID_100073 = 100073;

        public static final int ID_100075 = 100075;

        public static final int ID_10491 = 10491;

        public static final String KEY_INTERESTED_RECORD = "key_interested_record";

        public static final String KEY_INTERESTED_SHOW_RECORD = "key_interested_show_record";
    }

    public static final String KEY_ADD_SERVICE_RESULT = "addServiceResult";

    /**
     * These codes are two-character strings compared as text, so "01" and "1" are different
     * values.
     */
    public static final String CODE_01 = "01";

    public static final String CODE_02 = "02";

    public static final String CODE_03 = "03";

    public static final String CODE_05 = "05";

    public static final String CODE_06 = "06";

    public static final String CODE_11 = "11";

    public static final String CODE_13 = "13";

    public static final String CODE_14 = "14";

    public static final String CODE_15 = "15";

    public static final String CODE_17 = "17";

    public static final String CODE_18 = "18";

    public static final int RETRY_LIMIT = 10;

    public static final int TYPE_0 = 0;

    public static final int TYPE_1 = 1;

    public static final int TYPE_3 = 3;

    public static final int TYPE_4 = 4;

    public static final int TYPE_5 = 5;

    public static final int TYPE_6 = 6;

    public static final int LEVEL_THREE = 3;

    public static final String COLUMN_PAGE_NAME = "MagazineColumnPage";

    public static final String DETAIL_PAGE_NAME = "MagazineDetailPage";

    public static final String PRIVACY_STATEMENT_FILE = "huawei_personal_privacy_statement.htm";

    public static final String OSS_NOTICE_FILE = "open-source-software-notice.html";

    public static final String KEY_IS_SYSTEM_TYPE = "isSystemType";

    public static final String UPDATE_MODE_AUTO = "auto";

    public static final String UPDATE_MODE_MANUAL = "manual";

    /**
     * The prefix already ends with its "|" separator, so a full value is just the prefix followed
     * by the rest.
     */
    public static final String PPS_PREFIX = "pps|";

    public static final int ERROR_CODE_UNKNOWN = -99;

    public static final String KEY_SHOW_ADV_SWITCH = "showPerAdvSwitch";

    public static final String KEY_SHOW_PROTOCOL_CARD = "showPerProtocolCard";

    public static final int STATE_IDLE = 0;

    public static final int STATE_ACTIVE = 1;
}
