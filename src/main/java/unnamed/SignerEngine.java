package unnamed;

import java.io.IOException;

public class SignerEngine
    implements MessageSigningEngine
{
    private SignerPrivateKey                  privateKey;
    private SignerPublicKey             publicKey;

    @Override
    public void init(
        boolean         forSigning,
        u50 param)
    {
        // Only the key for the chosen direction is set, and the other keeps whatever an earlier
        // init left. A param of the wrong key type throws ClassCastException.
        if (forSigning)
        {
            this.privateKey = (SignerPrivateKey)param;
        }
        else
        {
            this.publicKey =  (SignerPublicKey)param;
        }
    }

    @Override
    public byte[] generateSignature(byte[] message)
    {
        try
        {
            return SignatureScheme.sign(this.privateKey, message).getEncoded();
        }
        catch (IOException e)
        {
            // An encoding failure is rethrown as an unchecked exception that keeps only the
            // message.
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
            return SignatureScheme.verify(this.publicKey, SignatureValue.getInstance(signature), message);
        }
        catch (IOException e)
        {
            throw new IllegalStateException("unable to decode signature: " + e.getMessage());
        }
    }
}
