package unnamed;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

/**
 * Checks that a server's certificate names the host asked for, with the platform's strict
 * verifier; a missing host or session fails.
 */
public class HostnameVerifierImpl implements HostnameVerifier {
    private final HostnameVerifier delegate = HttpsURLConnection.getDefaultHostnameVerifier();

    @Override
    public boolean verify(String hostname, SSLSession session) {
        if (hostname == null || hostname.isEmpty() || session == null) {
            return false;
        }
        return delegate.verify(hostname, session);
    }
}
