/*
 * Holds one slot record of four string attributes and copies any chosen subset of them into
 * Android ContentValues. ColumnIndex names the attributes, columnName maps each one to its column
 * key, and columnValue maps it to the matching getter, so toContentValues can pair key and value
 * for each requested index. Values are stored exactly as set, including null.
 */
package com.huawei.keyguard.support.magazine;

import android.content.ContentValues;

import unnamed.Logger;

/**
 * AdSlotInfo
 */
public class AdSlotInfo {

    private static final String TAG = "AdSlotInfo";

    private static final String POOL_IDX_KEY = "poolIdx";
    private static final String PPS_ID_KEY = "ppsId";
    private static final String STATUS_KEY = "status";
    private static final String ROLL_POLL_SIZE_KEY = "rollPollSize";

    private String poolIdx;

    private String ppsId;

    private String status;

    private String rollPollSize;

    /**
     * Selects which attribute toContentValues copies; each constant has its own key in columnName
     * and its own getter in columnValue.
     */
    public enum ColumnIndex {
        POOLIDX,
        PPSID,
        STATUS,
        ROLLPOLLSIZE,
    }

    /**
     * Maps an attribute to the ContentValues key it is written under, so each key stays tied to
     * one getter in columnValue.
     */
    private static String columnName(ColumnIndex columnIndex) {
        switch (columnIndex) {
            case POOLIDX:
                return POOL_IDX_KEY;
            case PPSID:
                return PPS_ID_KEY;
            case STATUS:
                return STATUS_KEY;
            case ROLLPOLLSIZE:
                return ROLL_POLL_SIZE_KEY;
            default:
                return "COLUMN_CHANNEL_ID";
        }
    }

    private String columnValue(ColumnIndex columnIndex) {
        switch (columnIndex) {
            case POOLIDX:
                return getPoolIdx();
            case PPSID:
                return getPpsId();
            case STATUS:
                return getStatus();
            case ROLLPOLLSIZE:
                return getRollPollSize();
            default:
                return "00";
        }
    }

    /**
     * 将指定列转换为ContentValues
     *
     * @param columnIndexes index of column need be used
     * @param slotInfo  AdSlotInfo
     * @return ContentValues, or null if an argument is null
     */
    public static ContentValues toContentValues(ColumnIndex[] columnIndexes, AdSlotInfo slotInfo) {
        // Either argument being null yields null rather than an empty ContentValues, so callers
        // must handle both outcomes.
        if (null == columnIndexes || null == slotInfo) {
            Logger.w(TAG, "getContentValues indexes or info is null");
            return null;
        }
        // An empty index array reaches this point and returns an empty ContentValues.
        ContentValues values = new ContentValues();
        // Elements must be non-null because the switch dereferences them. A repeated index writes
        // the same key again, so duplicates leave one entry; for example, {STATUS, STATUS} gives a
        // single status entry.
        for (int i = 0; i < columnIndexes.length; i++) {
            values.put(columnName(columnIndexes[i]), slotInfo.columnValue(columnIndexes[i]));
        }
        return values;
    }

    public String getPoolIdx() {
        return poolIdx;
    }

    public String getPpsId() {
        return ppsId;
    }

    public String getStatus() {
        return status;
    }

    public String getRollPollSize() {
        return rollPollSize;
    }

    public void setPoolIdx(String poolIdx) {
        this.poolIdx = poolIdx;
    }


    public void setPpsId(String ppsId) {
        this.ppsId = ppsId;
    }


    public void setStatus(String status) {
        this.status = status;
    }


    public void setRollPollSize(String rollPollSize) {
        this.rollPollSize = rollPollSize;
    }
}
