// Stand-in for the credential service's NetworkCapability: the transport that reaches its server,
// given by the app (the credential requests go through it).
package com.huawei.wisesecurity.ucs.credential.outer;

import java.io.IOException;
import java.util.Map;

public interface NetworkCapability {
    /**
     * Posts the body to the URL with the headers and answers the response body; an HTTP error
     * status is thrown as an IOException.
     */
    String post(String url, Map<String, String> headers, String body) throws IOException;
}
