package unnamed;

import java.security.SecureRandom;

import org.bouncycastle.pqc.crypto.ExchangePair;
import org.bouncycastle.pqc.crypto.newhope.NHExchangePairGenerator;
import org.bouncycastle.pqc.crypto.newhope.NHPublicKeyParameters;

/**
 * The responder's side of a NewHope exchange: answers the initiator's public key with its own
 * message and the shared value.
 */
public class KeyVerifier {
    private final NHExchangePairGenerator generator;

    public KeyVerifier(SecureRandom random) {
        this.generator = new NHExchangePairGenerator(random);
    }

    /**
     * The returned key is the answer for the initiator, as a NewHopePublicKeyParameters; the bytes are the
     * shared value.
     */
    public KeyBytesHolder generateExchange(NewHopePublicKeyParameters initiatorKey) {
        ExchangePair pair = generator.generateExchange(new NHPublicKeyParameters(initiatorKey.getBytes()));
        byte[] answer = ((NHPublicKeyParameters) pair.getPublicKey()).getPubData();
        return new KeyBytesHolder(new NewHopePublicKeyParameters(answer), pair.getSharedValue());
    }
}
