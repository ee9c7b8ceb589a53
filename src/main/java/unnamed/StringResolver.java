package unnamed;

/**
 * 解析文字内容的接口
 */
public interface StringResolver {

    /**
     * 解析文本的接口
     * @param content 文本内容
     * @return content 解析后结果
     */
    String resolve(String content);
}
