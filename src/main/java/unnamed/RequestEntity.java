package unnamed;

import com.huawei.page.request.api.Request;

/**
 * The request of a page or list from the server: what it is (type and name), its cache key and
 * the extra values it carries.
 */
public interface RequestEntity extends Request {
    String getKey();

    String getPageName();

    int getPageType();

    String getSourceId();

    Object getExtra();

    /**
     * The page number of a list request, which is built with the number as its page type.
     */
    default int getPageNum() {
        return getPageType();
    }

    /**
     * The data id of a list request, which is built with the id as its page name.
     */
    default String getDataId() {
        return getPageName();
    }

    /**
     * What identifies the request in logs: its cache key.
     */
    default String getRequestId() {
        return getKey();
    }
}
