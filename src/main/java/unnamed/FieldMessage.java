package unnamed;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * FieldMessage
 *
 */
@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
@FieldValidator
public @interface FieldMessage {

    /**
     * 数据消息
     *
     * @return 返回消息
     */
    String message() default "";
}
