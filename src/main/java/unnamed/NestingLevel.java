package unnamed;

/**
 * One level of the objects being written, inside the level of the object that holds it.
 */
public class NestingLevel {
    public final NestingLevel parent;

    public final Object object;

    public NestingLevel(NestingLevel parent, Object object) {
        this.parent = parent;
        this.object = object;
    }
}
