package unnamed;

import kotlin.Metadata;
import kotlin.SinceKotlin;
import kotlin.WasExperimental;
import kotlin.internal.InlineOnly;

@Metadata(
   d1 = {"\0 \n\0\n\u0002\u0018\u0002\n\u0002\u0010\u0005\n\0\n\u0002\u0010\b\n\0\n\u0002\u0010\t\n\0\n\u0002\u0010\n\n\u0002\b\u0002\u001a\u0015\u0010\0\u001a\u00020\u0001*\u00020\u0002H\u0087\b\u00f8\u0001\0\u00a2\u0006\u0002\u0010\u0003\u001a\u0015\u0010\0\u001a\u00020\u0001*\u00020\u0004H\u0087\b\u00f8\u0001\0\u00a2\u0006\u0002\u0010\u0005\u001a\u0015\u0010\0\u001a\u00020\u0001*\u00020\u0006H\u0087\b\u00f8\u0001\0\u00a2\u0006\u0002\u0010\u0007\u001a\u0015\u0010\0\u001a\u00020\u0001*\u00020\bH\u0087\b\u00f8\u0001\0\u00a2\u0006\u0002\u0010\t\u0082\u0002\u0004\n\u0002\b\u0019\u00a8\u0006\n"},
   d2 = {"toUShort", "Lkotlin/UShort;", "", "(B)S", "", "(I)S", "", "(J)S", "", "(S)S", "kotlin-stdlib"},
   k = 2,
   mv = {1, 9, 0},
   xi = 48
)
public final class UShortKt {
   @InlineOnly
   @SinceKotlin(
      version = "1.5"
   )
   @WasExperimental(
      markerClass = {kotlin.ExperimentalUnsignedTypes.class}
   )
   private static final short toUShort(byte value) {
      return UShort.k(value);
   }

   @InlineOnly
   @SinceKotlin(
      version = "1.5"
   )
   @WasExperimental(
      markerClass = {kotlin.ExperimentalUnsignedTypes.class}
   )
   private static final short toUShort(int value) {
      return UShort.k((short)value);
   }

   @InlineOnly
   @SinceKotlin(
      version = "1.5"
   )
   @WasExperimental(
      markerClass = {kotlin.ExperimentalUnsignedTypes.class}
   )
   private static final short toUShort(long value) {
      return UShort.k((short)((int)value));
   }

   @InlineOnly
   @SinceKotlin(
      version = "1.5"
   )
   @WasExperimental(
      markerClass = {kotlin.ExperimentalUnsignedTypes.class}
   )
   private static final short toUShort(short $this$toUShort) {
      return UShort.k($this$toUShort);
   }
}
