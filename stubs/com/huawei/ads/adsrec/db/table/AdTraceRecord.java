// Stand-in for the ad recommendation library's AdTraceRecord table row: a plain data class; its table is
// made by the database helper from the declared fields.
package com.huawei.ads.adsrec.db.table;

public class AdTraceRecord {
    private String contentId;
}
