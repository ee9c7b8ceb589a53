package unnamed;

import java.util.Comparator;
import kotlin.Metadata;
import kotlin.SinceKotlin;
import org.jetbrains.annotations.NotNull;

@Metadata(d1 = {"kotlin/comparisons/ComparisonsKt__ComparisonsKt", "kotlin/comparisons/ComparisonsKt___ComparisonsJvmKt",
        "kotlin/comparisons/ComparisonsKt___ComparisonsKt"}, k = 4, mv = {1, 9, 0}, xi = 49)
public final class ComparisonsKt extends ComparisonsCommon {
    // Static holder; instances cannot be created.
    private ComparisonsKt() {
    }

    @SinceKotlin(version = "1.1")
    @NotNull
    public static Comparable maxOf(@NotNull Comparable a, @NotNull Comparable b) {
        // Every method here only forwards to a shared helper.
        return ComparisonsJvm.maxOf(a, b);
    }

    public static int compareValues(@NullableValue Comparable a, @NullableValue Comparable b) {
        return ComparisonsBasics.compareValues(a, b);
    }

    @NotNull
    public static Comparator nullsFirst() {
        // Comparator that orders null before non-null values; nullsLast does the reverse.
        return ComparisonsBasics.nullsFirst();
    }

    @NotNull
    public static Comparator nullsLast() {
        return ComparisonsBasics.nullsLast();
    }
}
