/*
 * Wraps a numeric result code in a long and declares named code constants.
 */
package unnamed;

/**
 * 结果码
 */
public class ResultCode {
    /**
     * The constants mix int and long types; for example, CODE_1006 is an int while CODE_1005 is a
     * long. Both widen to long when passed to the constructor.
     */
    public static final int CODE_2001 = 2001;
    public static final int CODE_0 = 0;
    public static final long CODE_1001 = 1001L;
    public static final long CODE_1002 = 1002L;
    public static final long CODE_1003 = 1003L;
    public static final long CODE_1004 = 1004L;
    public static final long CODE_1005 = 1005L;
    public static final int CODE_1006 = 1006;
    public static final long CODE_1007 = 1007L;
    public static final long CODE_1008 = 1008L;
    public static final long CODE_1009 = 1009L;
    public static final long CODE_1010 = 1010L;
    public static final long CODE_1011 = 1011L;
    public static final long CODE_1012 = 1012L;
    public static final long CODE_1013 = 1013L;
    public static final long CODE_1014 = 1014L;
    public static final int CODE_1015 = 1015;
    public static final int CODE_1016 = 1016;
    public static final int CODE_1017 = 1017;
    public static final int CODE_1020 = 1020;
    public static final int CODE_1021 = 1021;
    public static final int CODE_1022 = 1022;
    public static final int CODE_1023 = 1023;

    public static final long CODE_1024 = 1024L;
    public static final long CODE_1025 = 1025L;
    public static final int CODE_1026 = 1026;

    /**
     * Set only by the constructor; there is no setter.
     */
    private long value;

    public ResultCode(long value) {
        this.value = value;
    }

    public long getValue() {
        return value;
    }
}
