/*
 * Declares a runtime-retained Checker Framework type qualifier for type uses and type parameters,
 * placed under UnknownVal, that carries an int range whose defaults are 0 to Integer.MAX_VALUE.
 */
package unnamed;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import org.checkerframework.common.value.qual.UnknownVal;
import org.checkerframework.framework.qual.SubtypeOf;

@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE_PARAMETER, ElementType.TYPE_USE})
@SubtypeOf(value = {UnknownVal.class})
public @interface ArrayLenRange {

    /**
     * 起始值
     */
    int from() default 0;

    /**
     * 结束值
     */
    int to() default Integer.MAX_VALUE;
}
