package unnamed;

import java.util.Comparator;

@KotlinMetadata(d1 = {"kotlin/comparisons/ComparisonsKt__ComparisonsKt", "kotlin/comparisons/ComparisonsKt___ComparisonsJvmKt",
        "kotlin/comparisons/ComparisonsKt___ComparisonsKt"}, k = 4, mv = {1, 9, 0}, xi = 49)
public final class ComparisonsKt extends ComparisonsCommon {
    // Static holder; instances cannot be created.
    private ComparisonsKt() {
    }

    @SinceVersion(version = "1.1")
    @NotNullValue
    public static Comparable maxOf(@NotNullValue Comparable a, @NotNullValue Comparable b) {
        // Every method here only forwards to a shared helper.
        return ComparisonsJvm.maxOf(a, b);
    }

    public static int compareValues(@NullableValue Comparable a, @NullableValue Comparable b) {
        return ComparisonsBasics.compareValues(a, b);
    }

    @NotNullValue
    public static Comparator nullsFirst() {
        // Comparator that orders null before non-null values; nullsLast does the reverse.
        return ComparisonsBasics.nullsFirst();
    }

    @NotNullValue
    public static Comparator nullsLast() {
        return ComparisonsBasics.nullsLast();
    }
}
