/*
 * Bundles an output stream, PBKDF settings and a protection parameter into a
 * KeyStore.LoadStoreParameter, and exposes each one through a getter.
 */
package unnamed;

import java.io.OutputStream;
import java.security.KeyStore;

import org.bouncycastle.crypto.util.PBKDFConfig;

public class KeyStoreSaveParameter implements KeyStore.LoadStoreParameter {
    /**
     * The stream field is the only non-final one, but with no setter it is also fixed after
     * construction.
     */
    private OutputStream outputStream;
    private final PBKDFConfig keyParams;
    private final KeyStore.ProtectionParameter protection;

    public KeyStoreSaveParameter(OutputStream outputStream, PBKDFConfig keyParams, KeyStore.ProtectionParameter protection) {
        this.outputStream = outputStream;
        this.keyParams = keyParams;
        this.protection = protection;
    }

    public KeyStoreSaveParameter(OutputStream outputStream, PBKDFConfig keyParams, char[] password) {
        // A bare password is wrapped in KeyStore.PasswordProtection and passed on to the main
        // constructor.
        this(outputStream, keyParams, new KeyStore.PasswordProtection(password));
    }

    public OutputStream getOutputStream()
    {
        return outputStream;
    }

    public PBKDFConfig getKeyParams()
    {
        return keyParams;
    }

    @Override
    public KeyStore.ProtectionParameter getProtectionParameter()
    {
        return protection;
    }
}
