package unnamed;

import java.nio.charset.Charset;
import kotlin.Metadata;
import kotlin.internal.InlineOnly;
import kotlin.jvm.internal.Intrinsics;

@Metadata(
   mv = {1, 9, 0},
   k = 2,
   d1 = {"\0\u000e\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0010\u000e\n\0\u001a\u0011\u0010\0\u001a\u00020\u00012\u0006\u0010\u0002\u001a\u00020\u0003H\u0087\b\u00a8\u0006\u0004"},
   d2 = {"charset", "Ljava/nio/charset/Charset;", "charsetName", "", "kotlin-stdlib"},
   xi = 48
)
public final class CharsetsKt {
   @InlineOnly
   private static final Charset charset(String charsetName) {
      Intrinsics.checkNotNullParameter(charsetName, "charsetName");
      Charset charset = Charset.forName(charsetName);
      Intrinsics.checkNotNullExpressionValue(charset, "forName(charsetName)");
      return charset;
   }
}
