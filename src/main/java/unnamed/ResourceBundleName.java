/*
 * Marks a parameter, local variable or field with the name of a resource bundle. CLASS retention
 * keeps the mark in class files but not at run time through reflection.
 */
package unnamed;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@Retention(RetentionPolicy.CLASS)
@Target({ElementType.PARAMETER, ElementType.LOCAL_VARIABLE, ElementType.FIELD})
public @interface ResourceBundleName {
    /**
     * Name of the resource bundle.
     */
    String resourceBundle();
}
