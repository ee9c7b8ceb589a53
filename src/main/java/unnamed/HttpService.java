/*
 * Declares a REST client interface: each call takes a full URL, a header map and a
 * network-parameters string, and returns a Submit to execute.
 */
package unnamed;

import com.huawei.hms.network.httpclient.ResponseBody;
import com.huawei.hms.network.httpclient.Submit;
import com.huawei.hms.network.restclient.anno.Body;
import com.huawei.hms.network.restclient.anno.GET;
import com.huawei.hms.network.restclient.anno.HeaderMap;
import com.huawei.hms.network.restclient.anno.NetworkParameters;
import com.huawei.hms.network.restclient.anno.POST;
import com.huawei.hms.network.restclient.anno.Url;

import java.util.HashMap;

public interface HttpService {
    @GET
    com.huawei.hms.network.httpclient.Submit<ResponseBody> get(@Url String url, @HeaderMap HashMap<String, String> hashMap, @NetworkParameters String parameter);

    /**
     * The POST body is sent as a string, and the response is typed as a String rather than a raw
     * ResponseBody.
     */
    @POST
    Submit<String> post(@Url String url, @HeaderMap HashMap<String, String> headerList, @Body String body, @NetworkParameters String parameter);
}
