package unnamed;

import android.os.Bundle;
import android.os.Parcelable;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/**
 * Writes the {@link FieldTarget} fields of a message into a Bundle, each under its field name,
 * and reads them back. Fields of the message's superclasses come too.
 */
public class BundleSerializer {
    private static final String TAG = "BundleSerializer";

    /**
     * @return the bundle given, holding the message's fields
     */
    public Bundle serialize(Object message, Bundle bundle) {
        if (message == null || bundle == null) {
            return bundle;
        }
        for (Class<?> cls = message.getClass(); cls != null && cls != Object.class; cls = cls.getSuperclass()) {
            for (Field field : cls.getDeclaredFields()) {
                if (!isTarget(field)) {
                    continue;
                }
                try {
                    field.setAccessible(true);
                    put(bundle, field.getName(), field.get(message));
                } catch (IllegalAccessException | RuntimeException e) {
                    Logger.e(TAG, "cannot write field " + field.getName());
                }
            }
        }
        return bundle;
    }

    /**
     * @return the message given, its fields set from the bundle; fields the bundle lacks keep
     *     their values
     */
    public <T> T deserialize(Bundle bundle, T message) {
        if (bundle == null || message == null) {
            return message;
        }
        bundle.setClassLoader(message.getClass().getClassLoader());
        for (Class<?> cls = message.getClass(); cls != null && cls != Object.class; cls = cls.getSuperclass()) {
            for (Field field : cls.getDeclaredFields()) {
                if (!isTarget(field) || !bundle.containsKey(field.getName())) {
                    continue;
                }
                try {
                    field.setAccessible(true);
                    Object value = bundle.get(field.getName());
                    if (value != null || !field.getType().isPrimitive()) {
                        field.set(message, value);
                    }
                } catch (IllegalAccessException | RuntimeException e) {
                    Logger.e(TAG, "cannot read field " + field.getName());
                }
            }
        }
        return message;
    }

    private static boolean isTarget(Field field) {
        int modifiers = field.getModifiers();
        return field.isAnnotationPresent(FieldTarget.class) && !Modifier.isStatic(modifiers)
                && !Modifier.isTransient(modifiers);
    }

    private static void put(Bundle bundle, String key, Object value) {
        if (value == null) {
            bundle.putString(key, null);
        } else if (value instanceof String) {
            bundle.putString(key, (String) value);
        } else if (value instanceof Integer) {
            bundle.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            bundle.putLong(key, (Long) value);
        } else if (value instanceof Boolean) {
            bundle.putBoolean(key, (Boolean) value);
        } else if (value instanceof Float) {
            bundle.putFloat(key, (Float) value);
        } else if (value instanceof Double) {
            bundle.putDouble(key, (Double) value);
        } else if (value instanceof Bundle) {
            bundle.putBundle(key, (Bundle) value);
        } else if (value instanceof Parcelable) {
            bundle.putParcelable(key, (Parcelable) value);
        } else {
            throw new IllegalArgumentException("unsupported field type " + value.getClass().getName());
        }
    }
}
