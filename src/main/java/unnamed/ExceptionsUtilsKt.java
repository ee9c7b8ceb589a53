package unnamed;

import kotlin.Metadata;
import kotlin.SinceKotlin;
import kotlin.internal.HidesMembers;

@Metadata(
        mv = {1, 9, 0},
        k = 4,
        xi = 49,
        d1 = "kotlin/ExceptionsKt__ExceptionsKt"
)
public final class ExceptionsUtilsKt extends ExceptionsKtBase {
    private ExceptionsUtilsKt() {
    }

    @HidesMembers
    @SinceKotlin(version = "1.1")
    public static final void addSuppressedException(@NonNull2 Throwable $this$addSuppressed, @NonNull2 Throwable exception) {
        ExceptionsKtBase.addSuppressed($this$addSuppressed, exception);
    }
}
