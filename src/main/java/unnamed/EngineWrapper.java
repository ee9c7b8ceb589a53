package unnamed;

import org.bouncycastle.crypto.engines.AESEngine;
import org.bouncycastle.crypto.engines.RFC3394WrapEngine;

public class EngineWrapper
    extends RFC3394WrapEngine
{
    public EngineWrapper()
    {
        super(AESEngine.newInstance());
    }

    /**
     * Both constructors pass the same engine; only this one forwards the flag to RFC3394WrapEngine.
     */
    public EngineWrapper(boolean forEncryption)
    {
        super(AESEngine.newInstance(), forEncryption);
    }
}
