// Stand-in for the app store client's parcelable base: the fields marked with EnableAutoParcel are
// written to and read from a parcel by reflection, in the order of their numbers. Only values a
// parcel can hold by itself (strings, numbers, bundles, parcelables) take part; others are skipped.
package com.huawei.appgallery.coreservice.internal.support.parcelable;

import android.os.Parcel;
import android.os.Parcelable;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public abstract class AutoParcelable implements Parcelable {
    private static List<Field> parcelFields(Class<?> type) {
        List<Field> fields = new ArrayList<>();
        for (Class<?> current = type; current != null && current != Object.class;
                current = current.getSuperclass()) {
            for (Field field : current.getDeclaredFields()) {
                if (field.isAnnotationPresent(EnableAutoParcel.class)) {
                    field.setAccessible(true);
                    fields.add(field);
                }
            }
        }
        fields.sort(Comparator.comparingInt(field -> field.getAnnotation(EnableAutoParcel.class).value()));
        return fields;
    }

    private static boolean isParcelValue(Class<?> type) {
        return type.isPrimitive() || CharSequence.class.isAssignableFrom(type) || Number.class.isAssignableFrom(type)
                || Boolean.class == type || Parcelable.class.isAssignableFrom(type)
                || android.os.Bundle.class == type;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        for (Field field : parcelFields(getClass())) {
            if (!isParcelValue(field.getType())) {
                continue;
            }
            try {
                dest.writeValue(field.get(this));
            } catch (IllegalAccessException e) {
                dest.writeValue(null);
            }
        }
    }

    /**
     * Rebuilds an object of the class (which needs a constructor without arguments) from a parcel.
     */
    public static class AutoCreator<T extends AutoParcelable> implements Parcelable.Creator<T> {
        private final Class<T> type;

        public AutoCreator(Class<T> type) {
            this.type = type;
        }

        @Override
        public T createFromParcel(Parcel source) {
            try {
                T object = type.getDeclaredConstructor().newInstance();
                ClassLoader loader = type.getClassLoader();
                for (Field field : parcelFields(type)) {
                    if (isParcelValue(field.getType())) {
                        field.set(object, source.readValue(loader));
                    }
                }
                return object;
            } catch (ReflectiveOperationException | RuntimeException e) {
                return null;
            }
        }

        @Override
        @SuppressWarnings("unchecked")
        public T[] newArray(int size) {
            return (T[]) java.lang.reflect.Array.newInstance(type, size);
        }
    }
}
