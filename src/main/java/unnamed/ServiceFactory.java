/*
 * Creates a KeyBytesHolder from a Bouncy Castle asymmetric key parameter object.
 */
package unnamed;

import org.bouncycastle.crypto.params.AsymmetricKeyParameter;

public interface ServiceFactory
{
    KeyBytesHolder create(AsymmetricKeyParameter params);
}
