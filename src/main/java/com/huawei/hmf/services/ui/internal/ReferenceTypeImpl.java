package com.huawei.hmf.services.ui.internal;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

import unnamed.ResultSource;

/**
 * Passes an object by reference through a parcel inside one process: the object stays in a table
 * of this process and only its number is written. A reference read back gives the same object
 * until it is reset; after that, and in any other process, it gives null.
 *
 * @param <T> the type of the object
 */
public final class ReferenceTypeImpl<T> implements ResultSource<T>, Parcelable {
    public static final Creator<ReferenceTypeImpl> CREATOR = new Creator<ReferenceTypeImpl>() {
        @Override
        public ReferenceTypeImpl createFromParcel(Parcel source) {
            return new ReferenceTypeImpl<>(source.readLong());
        }

        @Override
        public ReferenceTypeImpl[] newArray(int size) {
            return new ReferenceTypeImpl[size];
        }
    };

    private static final Map<Long, Object> OBJECTS = new ConcurrentHashMap<>();

    private static final AtomicLong NEXT_ID = new AtomicLong(1);

    private final long id;

    private ReferenceTypeImpl(long id) {
        this.id = id;
    }

    /**
     * Keeps obj and gives a reference to it; null gives a reference that reads null.
     */
    public static <T> ResultSource<T> c(T obj) {
        long id = NEXT_ID.getAndIncrement();
        if (obj != null) {
            OBJECTS.put(id, obj);
        }
        return new ReferenceTypeImpl<>(id);
    }

    @SuppressWarnings("unchecked")
    @Override
    public T get() {
        return (T) OBJECTS.get(id);
    }

    /**
     * Lets the object go: every reference to it reads null from now on.
     */
    @Override
    public void reset() {
        OBJECTS.remove(id);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
    }
}
