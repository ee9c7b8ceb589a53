/*
 * Tags a method with a Class value that is kept in the class file but cannot be read by reflection
 * at run time.
 */
package unnamed;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target(ElementType.METHOD)
public @interface MethodTargetAnnotation {
    Class<?> value();
}
