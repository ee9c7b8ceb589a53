package unnamed;

/**
 * Arithmetic on boxed numbers: integral operands give a Long, any other gives a Double.
 */
public final class NumberMath {
    private NumberMath() {
    }

    static boolean isIntegral(Number number) {
        return number instanceof Integer || number instanceof Long || number instanceof Short
                || number instanceof Byte;
    }

    public static Number add(Number left, Number right) {
        if (isIntegral(left) && isIntegral(right)) {
            return left.longValue() + right.longValue();
        }
        return left.doubleValue() + right.doubleValue();
    }

    public static Number subtract(Number left, Number right) {
        if (isIntegral(left) && isIntegral(right)) {
            return left.longValue() - right.longValue();
        }
        return left.doubleValue() - right.doubleValue();
    }

    public static Number multiply(Number left, Number right) {
        if (isIntegral(left) && isIntegral(right)) {
            return left.longValue() * right.longValue();
        }
        return left.doubleValue() * right.doubleValue();
    }

    /**
     * Integral division by zero throws ArithmeticException.
     */
    public static Number divide(Number left, Number right) {
        if (isIntegral(left) && isIntegral(right)) {
            long l = left.longValue();
            long r = right.longValue();
            if (r != 0 && l % r == 0) {
                return l / r;
            }
            if (r == 0) {
                throw new ArithmeticException("division by zero");
            }
        }
        return left.doubleValue() / right.doubleValue();
    }

    /**
     * Integral modulo by zero throws ArithmeticException.
     */
    public static Number modulo(Number left, Number right) {
        if (isIntegral(left) && isIntegral(right)) {
            return left.longValue() % right.longValue();
        }
        return left.doubleValue() % right.doubleValue();
    }
}
