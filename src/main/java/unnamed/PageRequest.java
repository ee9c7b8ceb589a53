/*
 * Describes a request for one page. The page id is fixed at construction, the payload stays null
 * until set, and the request type can be changed.
 */
package unnamed;

import com.huawei.page.request.api.Request;

public class PageRequest implements PageRequestSpec {

    private final String pageId;

    private Object payload;

    /**
     * Defaults to REQUEST_SERVER unless setRequestType replaces it.
     */
    private Request.RequestType requestType = Request.RequestType.REQUEST_SERVER;


    public PageRequest(String pageId) {
        this.pageId = pageId;
    }

    @Override
    public Object getPayload() {
        return payload;
    }

    @Override
    public Request.RequestType getRequestType() {
        return requestType;
    }

    public void setRequestType(Request.RequestType requestType) {
        this.requestType = requestType;
    }

    public void setPayload(Object payload) {
        this.payload = payload;
    }

    @Override
    public String getPageId() {
        return pageId;
    }
}
