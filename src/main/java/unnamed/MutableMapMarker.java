package unnamed;

import kotlin.Metadata;
import kotlin.jvm.internal.markers.KMappedMarker;

@Metadata(d1 = "\0\f\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0002\bf\u0018\u00002\u00020\u0001:\u0001\u0002\u00a8\u0006\u0003", d2 = {"Lkotlin/jvm/internal/markers/KMutableMap;",
        "Lkotlin/jvm/internal/markers/KMappedMarker;", "Entry", "kotlin-stdlib"}, k = 1, mv = {1, 9, 0}, xi = 48)
public interface MutableMapMarker extends KMappedMarker {
    @Metadata(d1 = "\0\n\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\bf\u0018\u00002\u00020\u0001\u00a8\u0006\u0002", d2 = {"Lkotlin/jvm/internal/markers/KMutableMap$Entry;",
            "Lkotlin/jvm/internal/markers/KMappedMarker;", "kotlin-stdlib"}, k = 1, mv = {1, 9, 0}, xi = 48)
    public interface Entry extends KMappedMarker {
    }
}
