package unnamed;

/**
 * 客户端方法封装
 */
@FunctionalInterface
public interface ClientMethod {
    /**
     * 客户端方法调用
     *
     * @param args 参数
     * @return 调用结果
     */
    Object call(Object... args);
}
