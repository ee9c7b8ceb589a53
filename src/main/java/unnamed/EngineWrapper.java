package unnamed;

public class EngineWrapper
    extends CipherEngineBase
{
    public EngineWrapper()
    {
        super(org.bouncycastle.crypto.engines.a.q());
    }

    /**
     * Both constructors pass the same engine; only this one forwards the flag to CipherEngineBase.
     */
    public EngineWrapper(boolean forEncryption)
    {
        super(org.bouncycastle.crypto.engines.a.q(), forEncryption);
    }
}
