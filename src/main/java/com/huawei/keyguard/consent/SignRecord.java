package com.huawei.keyguard.consent;

import android.database.Cursor;

import java.io.Serializable;

import unnamed.AgreementInfo;
import unnamed.MagazineDbHelper;

/**
 * Sign record
 *
 */

public class SignRecord extends AgreementInfo implements Serializable {
    /** table name */
    public static final String TABLE_NAME = "sign_record";
    /** column id */
    public static final String ID = "id";
    /** column user id */
    public static final String USER_ID = "user_id";
    /** agreement type */
    public static final String AGR_TYPE = "agr_type";
    /** agreement country */
    public static final String COUNTRY = "country";
    /** agreement language */
    public static final String LANGUAGE = "language";
    /** agreement version */
    public static final String VERSION = "version";
    /** agreement is agreed */
    public static final String IS_AGREE = "is_agree";
    /** column sign time */
    public static final String SIGN_TIME = "sign_time";
    /** agreement need sign */
    public static final String NEED_SIGN = "need_sign";
    /** agreement latest version */
    public static final String LATEST_VERSION = "latest_version";
    /** column update time of upload */
    public static final String UPDATE_TIME = "update_time";
    /** branch id */
    public static final String BRANCH_ID = "branch_id";
    /** upload result */
    public static final String UPLOAD_RESULT = "upload_result";
    /** column app version */
    public static final String APP_VERSION = "app_version";
    /** column app id */
    public static final String APP_ID = "app_id";
    /**
     * Fixed so that instances serialized earlier still deserialize. Changing it makes those
     * streams fail with InvalidClassException.
     */
    private static final long serialVersionUID = 3026819067442188483L;
    /** column table id */
    private Long id = null;
    /** column user id */
    private String userId;
    /** column app version */
    private String appVersion;
    /** column app id */
    private String appId;
    /** update time */
    private long updateTime;
    /** upload result */
    private boolean uploadResult;
    /** branch id */
    private int branchId;

    /**
     * Sign record data class constructor
     */
    public SignRecord() {
        // userId starts as "" rather than null. id stays null until setId or fromCursor assigns
        // it.
        userId = "";
    }

    /**
     * Sign record data class constructor
     *
     * @param userId userId
     * @param agrType agrType
     * @param country country
     * @param language language
     * @param version version
     * @param signTime signTime
     * @param isAgree isAgree
     * @param latestVersion latestVersion
     * @param needSign needSign
     * @param uploadResult uploadResult
     * @param updateTime updateTime
     * @param branchId branchId
     */
    public SignRecord(String userId, int agrType, String country, String language, long version,
            long signTime, boolean isAgree, long latestVersion, boolean needSign, boolean uploadResult,
            long updateTime, int branchId) {
        // agrType, country, language, version, signTime, isAgree, latestVersion and needSign are
        // fields inherited from AgreementInfo. id, appVersion and appId are left unset here.
        this.userId = userId;
        this.agrType = agrType;
        this.country = country;
        this.language = language;
        this.version = version;
        this.signTime = signTime;
        this.isAgree = isAgree;
        this.latestVersion = latestVersion;
        this.needSign = needSign;
        this.uploadResult = uploadResult;
        this.updateTime = updateTime;
        this.branchId = branchId;
    }

    /**
     * fromCursor
     *
     * @param cursor from cursor
     */
    public void fromCursor(Cursor cursor) {
        // Overwrites every field from the current cursor row, so the cursor must already be
        // positioned on a row. The last argument of each getter is the fallback value passed to
        // MagazineDbHelper.
        id = MagazineDbHelper.getLongColumn(cursor, ID, 0L);
        userId = MagazineDbHelper.getStringColumn(cursor, USER_ID);
        agrType = MagazineDbHelper.getIntColumn(cursor, AGR_TYPE, 0);
        country = MagazineDbHelper.getStringColumn(cursor, COUNTRY);
        language = MagazineDbHelper.getStringColumn(cursor, LANGUAGE);
        version = MagazineDbHelper.getLongColumn(cursor, VERSION, 0L);
        signTime = MagazineDbHelper.getLongColumn(cursor, SIGN_TIME, 0L);
        // Booleans are stored as integers, and any non-zero value reads as true.
        isAgree = MagazineDbHelper.getIntColumn(cursor, IS_AGREE, 0) != 0;
        // latestVersion is the only numeric column read with -1 as its fallback; all the others
        // use 0.
        latestVersion = MagazineDbHelper.getLongColumn(cursor, LATEST_VERSION, -1L);
        needSign = MagazineDbHelper.getIntColumn(cursor, NEED_SIGN, 0) != 0;
        uploadResult = MagazineDbHelper.getIntColumn(cursor, UPLOAD_RESULT, 0) != 0;
        updateTime = MagazineDbHelper.getLongColumn(cursor, UPDATE_TIME, 0L);
        branchId = MagazineDbHelper.getIntColumn(cursor, BRANCH_ID, 0);
        appVersion = MagazineDbHelper.getStringColumn(cursor, APP_VERSION);
        appId = MagazineDbHelper.getStringColumn(cursor, APP_ID);
    }

    /**
     * get appId
     *
     * @return appId
     */
    public String getAppId() {
        return appId;
    }

    /**
     * get appVersion
     *
     * @return appVersion
     */
    public String getAppVersion() {

        return appVersion;
    }

    /**
     * Overrides the AgreementInfo accessor so it reads and writes this class's own branchId field.
     */
    @Override
    public int getBranchId() {
        return branchId;
    }

    /**
     * get table id
     *
     * @return table id
     */
    public Long getId() {
        return id;
    }

    /**
     * get language
     *
     * @return language
     */
    @Override
    public String getLanguage() {
        // Returns the language field inherited from AgreementInfo, which the constructor and
        // fromCursor assign.
        return language;
    }

    /**
     * get updateTime
     *
     * @return updateTime
     */
    public long getUpdateTime() {
        return updateTime;
    }

    /**
     * get userId
     *
     * @return userId
     */
    public String getUserId() {
        return userId;
    }

    /**
     * get uploadResult
     *
     * @return uploadResult
     */
    public boolean isUploadResult() {
        return uploadResult;
    }

    /**
     * set appId
     *
     * @param appId appId
     */
    public void setAppId(String appId) {
        this.appId = appId;
    }

    /**
     * set appVersion
     *
     * @param appVersion appVersion
     */
    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    @Override
    public void setBranchId(int branchId) {
        this.branchId = branchId;
    }

    /**
     * set table id
     *
     * @param id id
     */
    public void setId(Long id) {
        this.id = id;
    }

    /**
     * set language
     *
     * @param language language
     */
    @Override
    public void setLanguage(String language) {
        this.language = language;
    }

    /**
     * set updateTime
     *
     * @param updateTime updateTime
     */
    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    /**
     * set uploadResult
     *
     * @param uploadResult uploadResult
     */
    public void setUploadResult(boolean uploadResult) {
        this.uploadResult = uploadResult;
    }

    /**
     * set userId
     *
     * @param userId userId
     */
    public void setUserId(String userId) {
        this.userId = userId;
    }

}
