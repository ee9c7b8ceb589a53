/*
 * Static helpers for comparing Comparable values: maxOf and compareValues delegate to the Kotlin
 * library, while nullsFirst and nullsLast build java.util comparators over natural order.
 */
package unnamed;

import java.util.Comparator;
import kotlin.Metadata;
import kotlin.SinceKotlin;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@Metadata(d1 = {"kotlin/comparisons/ComparisonsKt__ComparisonsKt", "kotlin/comparisons/ComparisonsKt___ComparisonsJvmKt",
        "kotlin/comparisons/ComparisonsKt___ComparisonsKt"}, k = 4, mv = {1, 9, 0}, xi = 49)
public final class ComparisonsKt extends ComparisonsCommon {
    // Private so this static holder cannot be instantiated.
    private ComparisonsKt() {
    }

    @SinceKotlin(version = "1.1")
    @NotNull
    public static Comparable maxOf(@NotNull Comparable a, @NotNull Comparable b) {
        // Every method here only forwards to the standard library.
        return kotlin.comparisons.ComparisonsKt.maxOf(a, b);
    }

    public static int compareValues(@Nullable Comparable a, @Nullable Comparable b) {
        // Kotlin's compareValues orders null before any non-null value and treats two nulls as
        // equal.
        return kotlin.comparisons.ComparisonsKt.compareValues(a, b);
    }

    @NotNull
    public static Comparator nullsFirst() {
        // Null sorts before every non-null value; non-null values compare with compareTo.
        return Comparator.nullsFirst(Comparator.naturalOrder());
    }

    @NotNull
    public static Comparator nullsLast() {
        return Comparator.nullsLast(Comparator.naturalOrder());
    }
}
