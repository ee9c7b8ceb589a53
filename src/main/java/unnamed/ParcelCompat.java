/*
 * Reads typed values from a Parcel, choosing on each call between the class-checked Parcel
 * overloads and the older untyped ones. Each public read asks VersionCheck.isAtLeastT(): when that
 * is true it goes through Api33Impl, which passes the class to Parcel; otherwise it calls the
 * loader-only method and casts the result, so the class argument is unused on that path. The
 * nested Api29Impl, Api30Impl and Api33Impl hold the calls to newer Parcel methods, so those
 * methods are referenced only from classes marked with @RequiresApi. readBoolean and writeBoolean
 * stand apart, storing a boolean as an int of 1 or 0.
 */
package unnamed;

import androidx.annotation.DoNotInline;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import android.annotation.SuppressLint;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.SparseArray;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import kotlin.OptIn;

/** Helper for accessing features in [Parcel] in a backwards compatible fashion.
 */

public final class ParcelCompat {
    private ParcelCompat() {
        // This class is non-instantiable.
    }

    /**
     * On the older path the loader-only read yields Object[], and the cast to T[] is unchecked, so
     * element types are not compared with clazz there.
     */
    @SuppressLint({"ArrayReturn", "NullableCollection"})
    @OptIn(markerClass = VersionCheck.VersionExperimental.class)
    @Nullable
    public static <T> T[] readArray(
            @NonNull Parcel in, @Nullable ClassLoader loader, @NonNull Class<T> clazz) {
        if (VersionCheck.isAtLeastT()) {
            return ParcelCompat.Api33Impl.readArray(in, loader, clazz);
        } else {
            return (T[]) in.readArray(loader);
        }
    }

    /**
     * May return null, as the annotation marks. Before the typed path the elements are whatever
     * the loader resolves, and clazz is not consulted.
     */
    @SuppressLint({"ConcreteCollection", "NullableCollection"})
    @OptIn(markerClass = VersionCheck.VersionExperimental.class)
    @Nullable
    public static <T> ArrayList<T> readArrayList(
            @NonNull Parcel in,
            @Nullable ClassLoader loader,
            @NonNull Class<? extends T> clazz
    ) {
        if (VersionCheck.isAtLeastT()) {
            return ParcelCompat.Api33Impl.readArrayList(in, loader, clazz);
        } else {
            return in.readArrayList(loader);
        }
    }

    /**
     * read boolean
     *
     * @param in Parcel
     * @return boolean
     */
    public static boolean readBoolean(@NonNull Parcel in) {
        // 0 is false and non-zero is true.
        return in.readInt() != 0;
    }

    /**
     * On the older path the key and value classes are ignored, and the returned map holds whatever
     * entries the loader resolves.
     */
    @SuppressLint({"ConcreteCollection", "NullableCollection"})
    @OptIn(markerClass = VersionCheck.VersionExperimental.class)
    @Nullable
    public static <K, V> HashMap<K, V> readHashMap(
            @NonNull Parcel in,
            @Nullable ClassLoader loader,
            @NonNull Class<? extends K> clazzKey,
            @NonNull Class<? extends V> clazzValue) {
        if (VersionCheck.isAtLeastT()) {
            return ParcelCompat.Api33Impl.readHashMap(in, loader, clazzKey, clazzValue);
        } else {
            return in.readHashMap(loader);
        }
    }

    /**
     * Appends into output instead of returning a new list; the element class reaches Parcel only
     * on the Api33Impl path.
     */
    @OptIn(markerClass = VersionCheck.VersionExperimental.class)
    public static <T> void readList(
            @NonNull Parcel in,
            @NonNull List<? super T> output,
            @Nullable ClassLoader loader,
            @NonNull Class<T> clazz) {
        if (VersionCheck.isAtLeastT()) {
            ParcelCompat.Api33Impl.readList(in, output, loader, clazz);
        } else {
            in.readList(output, loader);
        }

    }

    /**
     * Fills outVal in place; the key and value classes reach Parcel only on the typed path, and
     * the older read takes just the loader.
     */
    @OptIn(markerClass = VersionCheck.VersionExperimental.class)
    public static <K, V> void readMap(
            @NonNull Parcel in,
            @NonNull Map<? super K, ? super V> outVal,
            @Nullable ClassLoader loader,
            @NonNull Class<K> clazzKey,
            @NonNull Class<V> clazzValue
    ) {
        if (VersionCheck.isAtLeastT()) {
            ParcelCompat.Api33Impl.readMap(in, outVal, loader, clazzKey, clazzValue);
        } else {
            in.readMap(outVal, loader);
        }
    }

    /**
     * clazz is bounded to Parcelable subtypes; on the older path the loader-only read infers T
     * from the call site, so the value is not checked against clazz.
     */
    @OptIn(markerClass = VersionCheck.VersionExperimental.class)
    @Nullable
    public static <T extends Parcelable> T readParcelable(
            @NonNull Parcel in, @Nullable ClassLoader loader, @NonNull Class<T> clazz) {
        if (VersionCheck.isAtLeastT()) {
            return ParcelCompat.Api33Impl.readParcelable(in, loader, clazz);
        } else {
            return in.readParcelable(loader);
        }
    }

    /**
     * On the older path the Parcelable[] from Parcel is cast to T[] without checking clazz.
     */
    @SuppressLint({"ArrayReturn", "NullableCollection"})
    @OptIn(markerClass = VersionCheck.VersionExperimental.class)
    @Nullable
    public static <T> T[] readParcelableArray(
            @NonNull Parcel in,
            @Nullable ClassLoader loader,
            @NonNull Class<T> clazz
    ) {
        if (VersionCheck.isAtLeastT()) {
            return ParcelCompat.Api33Impl.readParcelableArray(in, loader, clazz);
        } else {
            return (T[]) in.readParcelableArray(loader);
        }
    }

    /**
     * Marked with API level 30 because the fallback in Api30Impl calls the loader-only
     * readParcelableCreator that Parcel gained at that level. Its wildcard creator is cast to
     * Creator<T> without checking clazz.
     */
    @OptIn(markerClass = VersionCheck.VersionExperimental.class)
    @RequiresApi(30)
    @Nullable
    public static <T> Parcelable.Creator<T> readParcelableCreator(
            @NonNull Parcel in,
            @Nullable ClassLoader loader,
            @NonNull Class<T> clazz
    ) {
        if (VersionCheck.isAtLeastT()) {
            return ParcelCompat.Api33Impl.readParcelableCreator(in, loader, clazz);
        } else {
            return (Parcelable.Creator<T>) ParcelCompat.Api30Impl.readParcelableCreator(in, loader);
        }
    }

    /**
     * Requires API level 29 because the fallback Parcel.readParcelableList(List, ClassLoader) was
     * added at that level. The raw List cast lets a List<T> pass where that method expects a
     * Parcelable-bounded list, and the list Parcel returns is handed back.
     */
    @OptIn(markerClass = VersionCheck.VersionExperimental.class)
    @NonNull
    @RequiresApi(api = 29)
    public static <T> List<T> readParcelableList(
            @NonNull Parcel in,
            @NonNull List<T> list,
            @Nullable ClassLoader loader,
            @NonNull Class<T> clazz
    ) {
        if (VersionCheck.isAtLeastT()) {
            return ParcelCompat.Api33Impl.readParcelableList(in, list, loader, clazz);
        } else {
            return ParcelCompat.Api29Impl.readParcelableList(in, (List) list, loader);
        }
    }

    /**
     * The older path calls readSerializable() with no arguments, so both loader and clazz are
     * unused there.
     */
    @OptIn(markerClass = VersionCheck.VersionExperimental.class)
    @Nullable
    public static <T extends Serializable> T readSerializable(
            @NonNull Parcel in, @Nullable ClassLoader loader, @NonNull Class<T> clazz) {
        if (VersionCheck.isAtLeastT()) {
            return ParcelCompat.Api33Impl.readSerializable(in, loader, clazz);
        } else {
            return (T) in.readSerializable();
        }
    }

    /**
     * clazz reaches Parcel only through Api33Impl; before that the loader alone decides the
     * element types.
     */
    @OptIn(markerClass = VersionCheck.VersionExperimental.class)
    @Nullable
    public static <T> SparseArray<T> readSparseArray(
            @NonNull Parcel in,
            @Nullable ClassLoader loader,
            @NonNull Class<? extends T> clazz
    ) {
        if (VersionCheck.isAtLeastT()) {
            return ParcelCompat.Api33Impl.readSparseArray(in, loader, clazz);
        } else {
            return in.readSparseArray(loader);
        }
    }

    /**
     * write boolean
     *
     * @param out Parcel
     * @param val boolean
     */
    public static void writeBoolean(@NonNull Parcel out, boolean val) {
        // 0 is false and non-zero is true.
        out.writeInt(val ? 1 : 0);
    }

    @RequiresApi(30)
    static class Api30Impl {
        private Api30Impl() {
        }

        @DoNotInline
        static final Parcelable.Creator<?> readParcelableCreator(@NonNull Parcel in, @Nullable ClassLoader loader) {
            return in.readParcelableCreator(loader);
        }
    }

    /**
     * Reached only after VersionCheck.isAtLeastT() has returned true.
     */
    @RequiresApi(33)
    static class Api33Impl {
        private Api33Impl() {
        }

        /**
         * Each method here forwards to the Parcel overload that takes a class argument, which is
         * available from API level 33.
         */
        @DoNotInline
        public static <T> T[] readArray(Parcel in, ClassLoader loader, Class<T> clazz) {
            return in.readArray(loader, clazz);
        }

        @DoNotInline
        public static <T> ArrayList<T> readArrayList(
                Parcel in, ClassLoader loader, Class<? extends T> clazz) {
            return in.readArrayList(loader, clazz);
        }

        @DoNotInline
        public static <V, K> HashMap<K, V> readHashMap(
                Parcel in,
                ClassLoader loader,
                Class<? extends K> clazzKey,
                Class<? extends V> clazzValue) {
            return in.readHashMap(loader, clazzKey, clazzValue);
        }

        @DoNotInline
        public static <T> void readList(
                @NonNull Parcel input,
                @NonNull List<? super T> output,
                @Nullable ClassLoader loader,
                @NonNull Class<T> clazz) {
            input.readList(output, loader, clazz);
        }

        @DoNotInline
        public static <K, V> void readMap(
                Parcel in,
                Map<? super K, ? super V> map,
                ClassLoader loader,
                Class<K> clazzKey,
                Class<V> clazzValue
        ) {
            in.readMap(map, loader, clazzKey, clazzValue);
        }

        @DoNotInline
        static <T extends Parcelable> T readParcelable(@NonNull Parcel in, @Nullable ClassLoader loader, @NonNull Class<T> clazz) {
            return in.readParcelable(loader, clazz);
        }

        @DoNotInline
        static <T> T[] readParcelableArray(
                @NonNull Parcel in,
                @Nullable ClassLoader loader,
                @NonNull Class<T> clazz
        ) {
            return in.readParcelableArray(loader, clazz);
        }

        @DoNotInline
        public static <T> Parcelable.Creator<T> readParcelableCreator(Parcel in, ClassLoader loader, Class<T> clazz) {
            return in.readParcelableCreator(loader, clazz);
        }

        @DoNotInline
        static <T> List<T> readParcelableList(
                @NonNull Parcel in,
                @NonNull List<T> list,
                @Nullable ClassLoader loader,
                @NonNull Class<T> clazz
        ) {
            return in.readParcelableList(list, loader, clazz);
        }

        @DoNotInline
        static <T extends Serializable> T readSerializable(
                @NonNull Parcel in, @Nullable ClassLoader loader, @NonNull Class<T> clazz) {
            return in.readSerializable(loader, clazz);
        }

        @DoNotInline
        public static <T> SparseArray<T> readSparseArray(Parcel in, ClassLoader loader, Class<? extends T> clazz) {
            return in.readSparseArray(loader, clazz);
        }
    }

    /**
     * Used only by readParcelableList when VersionCheck.isAtLeastT() is false; its Parcelable
     * bound is met by the caller's raw cast at compile time only.
     */
    @RequiresApi(29)
    static class Api29Impl {
        private Api29Impl() {
        }

        @DoNotInline
        static final <T extends Parcelable> List<T> readParcelableList(
                @NonNull Parcel in,
                @NonNull List<T> list,
                @Nullable ClassLoader loader
        ) {
            return in.readParcelableList(list, loader);
        }
    }
}
