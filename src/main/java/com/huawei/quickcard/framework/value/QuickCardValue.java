package com.huawei.quickcard.framework.value;

/**
 * A parsed attribute value of a quick card component: a number, a length in dp, a string or a
 * boolean; {@link #EMPTY} when the attribute has none.
 */
public abstract class QuickCardValue {
    /** No value. */
    public static final QuickCardValue EMPTY = new QuickCardValue() {
        @Override
        public String toString() {
            return "EMPTY";
        }
    };

    public Number getNumber() {
        return null;
    }

    public boolean isNumber() {
        return false;
    }

    public String getString() {
        return null;
    }

    public boolean isString() {
        return false;
    }

    public boolean getBoolean() {
        return false;
    }

    public boolean isBool() {
        return false;
    }

    /**
     * The length in dp; 0 when the value is no length.
     */
    public float getDp() {
        return 0;
    }

    /** A number, such as a color or a percent. */
    public static class NumberValue extends QuickCardValue {
        private final Number number;

        public NumberValue(Number number) {
            this.number = number;
        }

        @Override
        public Number getNumber() {
            return number;
        }

        @Override
        public boolean isNumber() {
            return number != null;
        }

        @Override
        public String toString() {
            return String.valueOf(number);
        }
    }

    /** A length in dp. */
    public static class DpValue extends QuickCardValue {
        private final float dp;

        public DpValue(float dp) {
            this.dp = dp;
        }

        @Override
        public float getDp() {
            return dp;
        }

        @Override
        public Number getNumber() {
            return dp;
        }

        @Override
        public boolean isNumber() {
            return true;
        }

        @Override
        public String toString() {
            return dp + "dp";
        }
    }

    /** A string. */
    public static class StringValue extends QuickCardValue {
        private final String string;

        public StringValue(String string) {
            this.string = string;
        }

        @Override
        public String getString() {
            return string;
        }

        @Override
        public boolean isString() {
            return string != null;
        }

        @Override
        public String toString() {
            return string;
        }
    }

    /** A boolean. */
    public static class BoolValue extends QuickCardValue {
        private final boolean value;

        public BoolValue(boolean value) {
            this.value = value;
        }

        @Override
        public boolean getBoolean() {
            return value;
        }

        @Override
        public boolean isBool() {
            return true;
        }

        @Override
        public String toString() {
            return String.valueOf(value);
        }
    }
}
