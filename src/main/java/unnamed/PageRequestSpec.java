package unnamed;

import com.huawei.page.request.api.Request;

/**
 * The request of a page: the page's id and a payload (such as a page number).
 */
public interface PageRequestSpec extends Request {
    String getPageId();

    Object getPayload();

    /**
     * The parameters sent with the request: the payload.
     */
    default Object getParams() {
        return getPayload();
    }

    /**
     * The options of the request: where it is served from.
     */
    default Object getOptions() {
        return getRequestType();
    }
}
