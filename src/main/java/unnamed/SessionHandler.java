package unnamed;

import org.bouncycastle.crypto.CipherParameters;
import org.bouncycastle.math.ec.ECPoint;

public interface SessionHandler
{
    /**
     * Implementations answer each SessionRequest with an ECPoint and receive CipherParameters
     * through onEvent.
     */
    ECPoint createResponse(SessionRequest req);

    void onEvent(CipherParameters secret);
}
