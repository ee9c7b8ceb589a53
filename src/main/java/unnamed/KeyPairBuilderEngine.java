package unnamed;

import org.bouncycastle.crypto.CipherParameters;
import org.bouncycastle.pqc.crypto.newhope.NHAgreement;
import org.bouncycastle.pqc.crypto.newhope.NHPublicKeyParameters;

/**
 * The initiator's side of a NewHope exchange: our private key with the responder's answer gives
 * the shared value.
 */
public class KeyPairBuilderEngine {
    private final NHAgreement agreement = new NHAgreement();

    public void init(CipherParameters privateKey) {
        agreement.init(privateKey);
    }

    public byte[] calculateAgreement(NewHopePublicKeyParameters peerKey) {
        return agreement.calculateAgreement(new NHPublicKeyParameters(peerKey.getBytes()));
    }
}
