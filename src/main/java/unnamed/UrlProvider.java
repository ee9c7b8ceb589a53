package unnamed;

public interface UrlProvider {
    /**
     * 获取url
     *
     * @return 具体的url地址，String
     */
    String getUrl();
}
