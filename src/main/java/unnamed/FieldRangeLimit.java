package unnamed;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 类字段值注解,指定字段值区间
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
@FieldValidator
public @interface FieldRangeLimit {
    /**
     * 最大值
     *
     * @return 最大值
     */
    long max();

    /**
     * 最小值
     *
     * @return 最小值
     */
    long min() default 0;
}
