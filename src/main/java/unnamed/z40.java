package unnamed;

import java.nio.charset.Charset;

@ll3(
   mv = {1, 9, 0},
   k = 2,
   d1 = {"\0\u000e\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0010\u000e\n\0\u001a\u0011\u0010\0\u001a\u00020\u00012\u0006\u0010\u0002\u001a\u00020\u0003H\u0087\b\u00a8\u0006\u0004"},
   d2 = {"charset", "Ljava/nio/charset/Charset;", "charsetName", "", "kotlin-stdlib"},
   xi = 48
)
public final class z40 {
   @bh2
   private static final Charset charset(String charsetName) {
      KotlinIntrinsics.checkNotNullParameter(charsetName, "charsetName");
      Charset charset = Charset.forName(charsetName);
      KotlinIntrinsics.checkNotNullExpressionValue(charset, "forName(charsetName)");
      return charset;
   }
}
