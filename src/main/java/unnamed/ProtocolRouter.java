package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Locale;

/**
 * Reads and writes the protocol of a page declared with {@link RouteAlias}. A protocol is an
 * interface of getters and setters over a Bundle kept in the start intent under
 * {@link #EXTRA_PROTOCOL}: {@code getPageId()} and {@code setPageId(..)} read and write the key
 * "pageId", {@code isNeedPlayVideo()} the key "needPlayVideo".
 */
public final class ProtocolRouter {
    /**
     * Intent extra holding the protocol's values.
     */
    public static final String EXTRA_PROTOCOL = "unnamed.protocol";

    private final Activity activity;

    private ProtocolRouter(Activity activity) {
        this.activity = activity;
    }

    /**
     * @param activity the page
     * @return a router over the page's start intent
     */
    public static ProtocolRouter of(Activity activity) {
        return new ProtocolRouter(activity);
    }

    /**
     * Same as {@link #of(Activity)}.
     *
     * @param activity the page
     * @return a router over the page's start intent
     */
    public static ProtocolRouter from(Activity activity) {
        return of(activity);
    }

    /**
     * @return the protocol the page was started with, or null when the page declares none or its
     *     intent carries none
     */
    public Object getProtocol() {
        if (activity == null) {
            return null;
        }
        RouteAlias alias = activity.getClass().getAnnotation(RouteAlias.class);
        Intent intent = activity.getIntent();
        if (alias == null || intent == null) {
            return null;
        }
        Bundle values;
        try {
            values = intent.getBundleExtra(EXTRA_PROTOCOL);
        } catch (RuntimeException e) {
            // A malformed extra from another app is treated as no protocol.
            return null;
        }
        if (values == null) {
            return null;
        }
        return create(alias.protocol(), values);
    }

    /**
     * Makes a protocol of the given interface over the given values; the setters write into them.
     *
     * @param type the protocol interface
     * @param values where the values are kept
     * @param <T> the protocol type
     * @return the protocol
     */
    public static <T extends BaseSource> T create(Class<T> type, Bundle values) {
        Object proxy = Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type},
                new BundleHandler(values));
        return type.cast(proxy);
    }

    /**
     * Puts a protocol's values into an intent that starts its page.
     *
     * @param intent the start intent
     * @param values the values, as written by a protocol made with {@link #create}
     * @return the intent
     */
    public static Intent put(Intent intent, Bundle values) {
        intent.putExtra(EXTRA_PROTOCOL, values);
        return intent;
    }

    private static final class BundleHandler implements InvocationHandler {
        private final Bundle values;

        BundleHandler(Bundle values) {
            this.values = values;
        }

        @Override
        public Object invoke(Object proxy, Method method, Object[] args) {
            String name = method.getName();
            if (method.getDeclaringClass() == Object.class) {
                switch (name) {
                    case "equals":
                        return proxy == args[0];
                    case "hashCode":
                        return System.identityHashCode(proxy);
                    default:
                        return "Protocol" + values;
                }
            }
            int argCount = args == null ? 0 : args.length;
            if (name.startsWith("set") && argCount == 1) {
                write(key(name, 3), args[0]);
                return null;
            }
            if (name.startsWith("get") && argCount == 0) {
                return read(key(name, 3), method.getReturnType());
            }
            if (name.startsWith("is") && argCount == 0) {
                return read(key(name, 2), method.getReturnType());
            }
            throw new UnsupportedOperationException("not a protocol accessor: " + name);
        }

        private static String key(String name, int prefix) {
            String rest = name.substring(prefix);
            if (rest.isEmpty()) {
                return rest;
            }
            return rest.substring(0, 1).toLowerCase(Locale.ROOT) + rest.substring(1);
        }

        private void write(String key, Object value) {
            if (value == null) {
                values.remove(key);
            } else if (value instanceof String) {
                values.putString(key, (String) value);
            } else if (value instanceof Integer) {
                values.putInt(key, (Integer) value);
            } else if (value instanceof Long) {
                values.putLong(key, (Long) value);
            } else if (value instanceof Boolean) {
                values.putBoolean(key, (Boolean) value);
            } else if (value instanceof Float) {
                values.putFloat(key, (Float) value);
            } else if (value instanceof Double) {
                values.putDouble(key, (Double) value);
            } else if (value instanceof java.io.Serializable) {
                values.putSerializable(key, (java.io.Serializable) value);
            } else if (value instanceof android.os.Parcelable) {
                values.putParcelable(key, (android.os.Parcelable) value);
            } else {
                throw new IllegalArgumentException("unsupported protocol value for " + key);
            }
        }

        /**
         * Numbers and booleans may also be kept as text (as they come from a page address), and
         * are read from it; text that is not one reads as 0 or false.
         */
        private Object read(String key, Class<?> type) {
            Object value = values.get(key);
            if (type == int.class) {
                return value instanceof Number ? ((Number) value).intValue() : (int) parseNumber(value);
            }
            if (type == long.class) {
                return value instanceof Number ? ((Number) value).longValue() : (long) parseNumber(value);
            }
            if (type == boolean.class) {
                return value instanceof Boolean ? value : Boolean.valueOf(value instanceof String
                    && Boolean.parseBoolean(((String) value).trim()));
            }
            if (type == float.class) {
                return value instanceof Number ? ((Number) value).floatValue() : (float) parseNumber(value);
            }
            if (type == double.class) {
                return value instanceof Number ? ((Number) value).doubleValue() : parseNumber(value);
            }
            if (type == String.class && value != null && !(value instanceof String)) {
                return String.valueOf(value);
            }
            return type.isInstance(value) ? value : null;
        }

        private static double parseNumber(Object value) {
            if (!(value instanceof String)) {
                return 0d;
            }
            try {
                return Double.parseDouble(((String) value).trim());
            } catch (NumberFormatException e) {
                return 0d;
            }
        }
    }
}
