package unnamed;

import javax.net.ssl.HostnameVerifier;

/**
 * The host name checks that the app's https connections use.
 */
public final class HostnameVerifiers {
    /**
     * The strict check: the server's certificate must name the host asked for.
     */
    public static final HostnameVerifier DEFAULT = new HostnameVerifierImpl();

    private HostnameVerifiers() {
    }
}
