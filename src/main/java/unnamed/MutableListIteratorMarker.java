package unnamed;

import kotlin.Metadata;

@Metadata(
        d1 = {"\0\n\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\bf\u0018\u00002\u00020\u0001\u00a8\u0006\u0002"},
        d2 = {"Lkotlin/jvm/internal/markers/KMutableListIterator;", "Lkotlin/jvm/internal/markers/KMutableIterator;", "kotlin-stdlib"},
        k = 1,
        mv = {1, 9, 0},
        xi = 48
)
public interface MutableListIteratorMarker extends MutableIteratorMarker {
}
