/*
 * Builds values on demand: each get reads the binding's current value and passes it to the
 * factory, so every call may yield a new object.
 */
package unnamed;

public class FactorySupplier<T> implements Supplier<T>
{
    private final StyleExpression.Binding source;
    private final Factory<T> factory;

    public FactorySupplier(StyleExpression.Binding source, Factory<T> factory)
    {
        this.source = source;
        this.factory = factory;
    }

    @Override
    public T get()
    {
        return factory.create(source.getValue());
    }
}
