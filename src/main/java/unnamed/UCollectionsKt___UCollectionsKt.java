package unnamed;

/**
 * The part of the unsigned collection helpers that their facade class is built on; it adds no
 * members of its own.
 */
public class UCollectionsKt___UCollectionsKt {
    protected UCollectionsKt___UCollectionsKt() {
    }
}
