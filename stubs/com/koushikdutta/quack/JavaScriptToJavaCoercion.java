// Stand-in for the quack JavaScript bridge: the fallback conversion of script values to Java.
package com.koushikdutta.quack;

/**
 * Converts a script value to a Java value of the asked type when no coercion is registered for
 * the type; returns the value unchanged when it cannot.
 */
public interface JavaScriptToJavaCoercion {
    Object coerce(Class<?> type, Object value);
}
