/*
 * Declares how public and private keys are rebuilt from their encoded SubjectPublicKeyInfo and
 * PrivateKeyInfo structures.
 */
package unnamed;

import java.io.IOException;
import java.security.PrivateKey;
import java.security.PublicKey;
import org.bouncycastle.asn1.pkcs.PrivateKeyInfo;
import org.bouncycastle.asn1.x509.SubjectPublicKeyInfo;

public interface KeyLoader {

    PublicKey loadPublicKey(SubjectPublicKeyInfo publicKeyInfo) throws IOException;

    PrivateKey loadPrivateKey(PrivateKeyInfo privateKeyInfo) throws IOException;
}
