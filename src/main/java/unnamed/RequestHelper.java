package unnamed;

import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Asks the content server which of the stored pictures are withdrawn and should be recycled: it
 * posts the pictures' content ids, signed, and reads the reply with the parser it is given.
 *
 * @param <T> what the reply becomes
 */
public class RequestHelper<T> extends ServerRequest<T> {
    private static final String TAG = "RecycleListRequest";

    private static final String PATH = "servicesupport/magazine/recycleList";

    private ResponseParser<T> parser;

    private List<String> contentIds = new ArrayList<>();

    public RequestHelper() {
        setOptions(new Options(false));
    }

    public void setParser(ResponseParser<T> parser) {
        this.parser = parser;
    }

    public void setContentIds(List<String> contentIds) {
        this.contentIds = contentIds == null ? new ArrayList<>() : new ArrayList<>(contentIds);
    }

    @Override
    protected String buildRequestParams(Context context) {
        String sign = SignatureHelper.getInstance().getSignature(context, true);
        return "sign=" + sign + "&contentIds=" + TextUtils.join(",", contentIds);
    }

    @Override
    public String getRequestUrl(Context context) {
        return ServerRequest.getServerBaseUrl(context) + PATH;
    }

    @Override
    protected String getFlowName() {
        return TAG;
    }

    @Override
    public T parseResponse(String response) {
        return parser == null ? null : parser.parse(response);
    }

    /**
     * Same as ServerRequest.request, but a request that got no reply gives the parser's empty
     * result.
     */
    @Override
    public T request(Context context, String contentType) {
        T result = super.request(context, contentType);
        if (result == null && parser != null) {
            return parser.empty();
        }
        return result;
    }
}
