/*
 * Generic contract pairing a get accessor with a reset operation.
 */
package unnamed;

public interface ResultSource<T>
{
    void reset();

    T get();
}
