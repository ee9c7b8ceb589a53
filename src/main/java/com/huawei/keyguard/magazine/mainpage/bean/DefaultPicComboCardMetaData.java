/*
 * Card-group metadata for the default picture combo card, always named DEFAULT_NAME with
 * DEFAULT_URI. Each instance's id is START_ID plus the next shared counter value modulo
 * ID_RANGE_SIZE, so ids run from 100000 to 999999 and wrap: seed 900000 gives 100000 again.
 */
package com.huawei.keyguard.magazine.mainpage.bean;

import com.huawei.keyguard.page.basebean.CardGroupMetaDataBean;

public class DefaultPicComboCardMetaData extends CardGroupMetaDataBean {

    public static final String DEFAULT_URI = "flayout://com.huawei.magazine.pager.combo?ver=12&minSdkVer=1";

    private static final int START_ID = 100000;
    private static final int ID_RANGE_SIZE = 900000;
    private static final String DEFAULT_NAME = "com.huawei.magazine.pager.combo";

    private static int idSeed = 0;

    public DefaultPicComboCardMetaData() {
        super(START_ID + (nextSeed() % ID_RANGE_SIZE), DEFAULT_NAME, DEFAULT_URI);
    }

    private synchronized static int nextSeed() {
        // After the counter passes Integer.MAX_VALUE it turns negative; the negative remainder
        // then gives ids below 100000.
        return idSeed++;
    }
}
