/*
 * Static helper that attaches one throwable to another as a suppressed exception by delegating to
 * ExceptionsKtBase; the private constructor keeps the class from being instantiated.
 */
package unnamed;

import androidx.annotation.NonNull;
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
    public static final void addSuppressedException(@NonNull Throwable $this$addSuppressed, @NonNull Throwable exception) {
        ExceptionsKtBase.addSuppressed($this$addSuppressed, exception);
    }
}
