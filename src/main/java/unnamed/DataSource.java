package unnamed;

import org.bouncycastle.crypto.params.AsymmetricKeyParameter;

/**
 * A source of signed or checked data that works with one asymmetric key.
 */
public interface DataSource {
    AsymmetricKeyParameter getParams();
}
