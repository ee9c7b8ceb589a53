package unnamed;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a class as the implementation of the service interface {@link #uri()}, optionally under
 * an entry name ({@link #alias()}) by which callers may ask for it.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface ApiDefine {
    String alias() default "";

    Class<?> uri();
}
