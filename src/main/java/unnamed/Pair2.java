/*
 * Holds two final values and compares them by content; a null component counts as equal only to
 * null.
 */
package unnamed;

import androidx.annotation.NonNull;

import java.util.Objects;

public class Pair2<F, S> {
    public final F first;
    public final S second;

    public Pair2(F f, S s) {
        this.first = f;
        this.second = s;
    }

    @NonNull
    public static <A, B> Pair2<A, B> of(A a, B b) {
        return new Pair2<>(a, b);
    }

    @Override
    public boolean equals(Object obj) {
        // The generic types are not checked, so equality depends only on the two component values.
        if (!(obj instanceof Pair2)) {
            return false;
        }
        Pair2 pair2 = (Pair2) obj;
        return Objects.equals(pair2.first, this.first) && Objects.equals(pair2.second, this.second);
    }

    @Override
    public int hashCode() {
        int i;
        int i2 = 0;
        F f = this.first;
        if (f == null) {
            i = 0;
        } else {
            i = f.hashCode();
        }
        S s = this.second;
        if (s != null) {
            i2 = s.hashCode();
        }
        // A null component hashes to 0. Because XOR is symmetric, Pair2.of(1, 2) and Pair2.of(2,
        // 1) both hash to 1 ^ 2 = 3.
        return i ^ i2;
    }

    @Override // java.lang.Object
    @NonNull
    public String toString() {
        return "Pair{" + this.first + " " + this.second + "}";
    }
}
