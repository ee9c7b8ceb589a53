// Stand-in for the quack JavaScript bridge: a coercion between a Java type and script values.
package com.koushikdutta.quack;

/**
 * Converts a value from one side of the bridge to the other.
 *
 * @param <T> the type made
 * @param <F> the type taken
 */
public interface QuackCoercion<T, F> {
    T coerce(Class clazz, F o);
}
