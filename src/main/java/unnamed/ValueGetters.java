package unnamed;

/**
 * Makes the getters that CSS values read their raw values through: a supplier given as the raw
 * value is asked each time, any other value is converted once to the wanted type.
 */
public final class ValueGetters {
    private ValueGetters() {
    }

    @SuppressWarnings("unchecked")
    public static <T> Supplier<T> of(Object rawValue, Class<T> type) {
        if (rawValue instanceof Supplier) {
            final Supplier<?> source = (Supplier<?>) rawValue;
            return () -> convert(source.get(), type);
        }
        final T value = convert(rawValue, type);
        return () -> value;
    }

    @SuppressWarnings("unchecked")
    static <T> T convert(Object value, Class<T> type) {
        if (value == null || type.isInstance(value)) {
            return (T) value;
        }
        if (type == String.class) {
            return (T) JsonUtils.stringOf(value);
        }
        if (type == Integer.class) {
            Number number = JsonUtils.numberOf(value);
            return number != null ? (T) Integer.valueOf(number.intValue()) : null;
        }
        if (type == Float.class) {
            Number number = JsonUtils.numberOf(value);
            return number != null ? (T) Float.valueOf(number.floatValue()) : null;
        }
        if (type == Double.class) {
            Number number = JsonUtils.numberOf(value);
            return number != null ? (T) Double.valueOf(number.doubleValue()) : null;
        }
        if (type == Boolean.class) {
            return (T) JsonUtils.booleanOf(value);
        }
        return null;
    }
}
