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
}
