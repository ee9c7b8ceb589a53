package unnamed;

/**
 *
 * 类校验器
 *
 */
public interface ValueChecker<T> {
    /**
     * 校验
     *
     * @param value 待校验值
     *
     * @return true 表示校验通过
     */
    boolean test(T value);

    /**
     * 获取校验的值
     *
     * @return 校验的值
     */
    T get();
}
