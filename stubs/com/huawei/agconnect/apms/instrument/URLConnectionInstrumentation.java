// Stand-in for the performance-monitoring SDK's connection wrapper: a plain stand-in. It measures
// nothing and hands the connection back as it is.
package com.huawei.agconnect.apms.instrument;

import java.net.URLConnection;

public final class URLConnectionInstrumentation {
    private URLConnectionInstrumentation() {
    }

    public static URLConnection openConnection(URLConnection connection) {
        return connection;
    }
}
