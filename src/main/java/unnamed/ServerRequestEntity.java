package unnamed;

import com.huawei.page.request.api.Request;

/**
 * A request of a page or list from the server, as built by the page request builders.
 */
public class ServerRequestEntity implements RequestEntity {
    private final String pageName;
    private final int pageType;
    private Request.RequestType requestType = Request.RequestType.REQUEST_SERVER;
    private Object extra;
    private String sourceId;
    private String key;

    public ServerRequestEntity(String pageName, int pageType) {
        this.pageName = pageName;
        this.pageType = pageType;
    }

    @Override
    public Request.RequestType getRequestType() {
        return requestType;
    }

    public void setRequestType(Request.RequestType requestType) {
        this.requestType = requestType;
    }

    @Override
    public Object getExtra() {
        return extra;
    }

    public void setExtra(Object extra) {
        this.extra = extra;
    }

    @Override
    public String getSourceId() {
        return sourceId;
    }

    public void setSourceId(String sourceId) {
        this.sourceId = sourceId;
    }

    @Override
    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    @Override
    public String getPageName() {
        return pageName;
    }

    @Override
    public int getPageType() {
        return pageType;
    }
}
