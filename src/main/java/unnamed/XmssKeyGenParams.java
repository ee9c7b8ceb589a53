/*
 * Carries XMSS parameters and a random source for XMSS key pair generation, passing -1 as the base
 * class's second constructor argument.
 */
package unnamed;

import java.security.SecureRandom;

/**
 * Parameters for generating Xmss key pair
 */
public final class XmssKeyGenParams
        extends KeyGenParams {
    private final org.bouncycastle.pqc.crypto.xmss.XMSSParameters xmssParams;


    public XmssKeyGenParams(org.bouncycastle.pqc.crypto.xmss.XMSSParameters xmssParams, SecureRandom random) {
        super(random, -1);
        this.xmssParams = xmssParams;
    }


    public org.bouncycastle.pqc.crypto.xmss.XMSSParameters getXmssParams() {
        return xmssParams;
    }
}
