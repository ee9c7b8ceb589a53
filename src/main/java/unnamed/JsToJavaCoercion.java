package unnamed;

import com.koushikdutta.quack.JavaScriptToJavaCoercion;

/**
 * The conversion of script values to Java values that a script context falls back to when no
 * coercion is registered for the asked type.
 */
public interface JsToJavaCoercion extends JavaScriptToJavaCoercion {
}
