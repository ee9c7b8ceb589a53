package unnamed;

import org.bouncycastle.crypto.params.AsymmetricKeyParameter;

/**
 * An asymmetric key that also knows the length of the documents it signs.
 */
public class AsymmetricKeyParameters extends AsymmetricKeyParameter {
    protected final int docLength;

    public AsymmetricKeyParameters(boolean isPrivate, int docLength) {
        super(isPrivate);
        this.docLength = docLength;
    }
}
