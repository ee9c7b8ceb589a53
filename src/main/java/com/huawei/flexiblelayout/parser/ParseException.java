/*
 * Runtime exception for parse failures that can carry an error code and the name of a missing
 * type. Constructors without a code leave it at UNKNOWN (0), and missingType stays null unless the
 * three-argument constructor sets it.
 */
package com.huawei.flexiblelayout.parser;

/**
 * 解析字段异常类
 */

public class ParseException extends RuntimeException {

    public static int UNKNOWN = 0;

    // 没有找到对应的Card
    public static final int CARD_NOT_FOUND = 1;

    // 组合卡片不完整
    public static final int COMBO_NOT_INTEGRITY = 2;

    private int errCode = ParseException.UNKNOWN;

    private String missingType;

    public ParseException(String message) {
        super(message);
    }

    public ParseException(String message, Throwable cause) {
        super(message, cause);
    }

    public ParseException(String message, int errCode, String missingType) {
        super(message);
        this.missingType = missingType;
        this.errCode = errCode;
    }

    public ParseException(String message, int errCode) {
        super(message);
        this.errCode = errCode;
    }

    public int getErrCode() {
        return errCode;
    }

    public String getMissingType() {
        return missingType;
    }
}
