package unnamed;

import org.bouncycastle.crypto.params.AsymmetricKeyParameter;

/**
 * Turns AsymmetricKeyParameter into a KemSecretKey.
 */
public interface ResultMapper {

    KemSecretKey map(AsymmetricKeyParameter algorithmParams);

}
