/*
 * Final class with a private constructor that adds nothing to its superclass
 * UCollectionsKt___UCollectionsKt.
 */
package unnamed;

import kotlin.Metadata;

@Metadata(d1 = {"kotlin/collections/UCollectionsKt___UCollectionsKt"}, k = 4, mv = {1, 9, 0}, xi = 49)
public final class UCollectionsKt extends UCollectionsKt___UCollectionsKt {
    private UCollectionsKt() {
    }
}
