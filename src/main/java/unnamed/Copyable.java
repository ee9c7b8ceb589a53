/*
 * Lets an object produce a copy of itself or take its state from another.
 */
package unnamed;

public interface Copyable
{
    Copyable copy();

    void copyFrom(Copyable other);
}
