package unnamed;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * FieldRange
 *
 */
@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
@FieldValidator
public @interface FieldRange {

    /**
     * 最小值
     *
     * @return 最小值
     */
    int min() default 0;

    /**
     * 最大值
     *
     * @return 最大值
     */
    int max();
}
