// Stand-in for the ad recommendation library's SlotRecord table row: a plain data class; its table is
// made by the database helper from the declared fields.
package com.huawei.ads.adsrec.db.table;

public class SlotRecord {
    private String contentId;
}
