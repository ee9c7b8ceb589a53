package unnamed;

/**
 * A float value that an animation drives, named for logs.
 *
 * @param <K> the kind of thing the value belongs to
 */
public abstract class AnimProperty<K> {
    private final String name;

    protected AnimProperty(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public abstract float getValue();

    public abstract void setValue(float value);
}
