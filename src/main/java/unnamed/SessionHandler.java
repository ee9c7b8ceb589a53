package unnamed;

public interface SessionHandler
{
    /**
     * Implementations answer each SessionRequest with an ECPoint2 and receive CipherParameters
     * through onEvent.
     */
    ECPoint2 createResponse(SessionRequest req);

    void onEvent(CipherParameters secret);
}
