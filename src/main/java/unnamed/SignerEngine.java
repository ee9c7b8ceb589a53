/*
 * Adapts LMS signing to the MessageSigner interface: init stores a private key for signing or a
 * public key for verification, and the other two methods use whichever was stored. init must come
 * first, since each key field stays null until the matching init call. A parameter of the wrong
 * type fails with ClassCastException at the cast.
 */
package unnamed;

import java.io.IOException;

import org.bouncycastle.crypto.CipherParameters;
import org.bouncycastle.pqc.crypto.MessageSigner;
import org.bouncycastle.pqc.crypto.lms.LMSPrivateKeyParameters;
import org.bouncycastle.pqc.crypto.lms.LMSPublicKeyParameters;

public class SignerEngine
    implements MessageSigner
{
    private LMSPrivateKeyParameters    privateKey;
    private LMSPublicKeyParameters     publicKey;

    @Override
    public void init(
        boolean         forSigning,
        CipherParameters param)
    {
        if (forSigning)
        {
            this.privateKey = (LMSPrivateKeyParameters)param;
        }
        else
        {
            this.publicKey =  (LMSPublicKeyParameters)param;
        }
    }

    @Override
    public byte[] generateSignature(byte[] message)
    {
        // Encoding IOExceptions are rethrown unchecked because the interface method declares no
        // checked exception.
        try
        {
            return LmsSignatureScheme.sign(this.privateKey, message).getEncoded();
        }
        catch (IOException e)
        {
            throw new IllegalStateException("unable to encode signature: " + e.getMessage());
        }
    }

    @Override
    public boolean verifySignature(
        byte[]      message,
        byte[]      signature)
    {
        try
        {
            return LmsSignatureScheme.verify(this.publicKey, LmsSignatureValue.getInstance(signature), message);
        }
        catch (IOException e)
        {
            throw new IllegalStateException("unable to decode signature: " + e.getMessage());
        }
    }
}
