package unnamed;

import com.huawei.page.request.api.Request;

/**
 * The request of a page: the page's id and a payload (such as a page number).
 */
public interface PageRequestSpec extends Request {
    String getPageId();

    Object getPayload();
}
