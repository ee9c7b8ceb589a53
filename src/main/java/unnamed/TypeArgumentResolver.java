/*
 * Reads the second type argument of the first generic interface that a validator class declares
 * directly.
 */
package unnamed;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * 参数类型解析器，从实现类中获取其第一个接口的泛型参数类型
 *
 */
public class TypeArgumentResolver {

    private static final int ARG_INDEX = 1;

    /**
     * 从继承了Validator接口的校验器类中解析出值类型
     *
     * @param implClass 校验器类
     * @return 值类型
     */
    public static Type resolveValueType(Class<? extends Validator<?, ?>> implClass) {
        // The cast fails if that interface is raw, and the index fails when the class declares no
        // interfaces itself.
        ParameterizedType parameterizedType = (ParameterizedType) implClass.getGenericInterfaces()[0];
        return parameterizedType.getActualTypeArguments()[ARG_INDEX];
    }

}
