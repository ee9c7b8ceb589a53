package unnamed;

import kotlin.Metadata;
import kotlin.jvm.internal.markers.KMappedMarker;

@Metadata(
        d1 = {"\u0000\n\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0000\bf\u0018\u00002\u00020\u0001\u00a8\u0006\u0002"},
        d2 = {"Lkotlin/jvm/internal/markers/KMutableIterator;", "Lkotlin/jvm/internal/markers/KMappedMarker;", "kotlin-stdlib"},
        k = 1,
        mv = {1, 9, 0},
        xi = 48
)
public interface MutableIteratorMarker extends KMappedMarker {
}
