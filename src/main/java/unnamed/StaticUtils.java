/*
 * Empty final class that cannot be subclassed or created from outside.
 */
package unnamed;

public final class StaticUtils {
    private StaticUtils() {
        // 静态接口不允许外部初始化
    }
}
