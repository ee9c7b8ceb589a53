package unnamed;

import java.lang.annotation.Annotation;
import java.lang.reflect.Field;

/**
 * 注解处理器
 *
 */
public interface FieldAnnotationHandler<A extends Annotation> {

    /**
     * 处理注释
     *
     * @param bean 要校验的对象
     * @param field 字段信息
     * @param annotation 注解
     */
    void handle(Object bean, Field field, A annotation) throws IllegalAccessException;
}
