package com.huawei.slidepage.recommendrecord.bean;

import java.io.Serializable;

/**
 * Base of the records kept for recommendation: an operation of the user or an item in use.
 * Serializable, as the records are written together with {@link RecommendRefInfoBean}.
 */
public class BaseRecordBean implements Serializable {
    private static final long serialVersionUID = 1L;
}
