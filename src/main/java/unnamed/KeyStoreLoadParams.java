/*
 * Mutable parameter object for KeyStore load or store calls. It carries the protection parameter
 * that the KeyStore reads, plus an output stream and a read-only flag for callers that read them
 * through the getters.
 */
package unnamed;

import java.io.OutputStream;
import java.security.KeyStore.LoadStoreParameter;
import java.security.KeyStore.PasswordProtection;
import java.security.KeyStore.ProtectionParameter;

public class KeyStoreLoadParams implements LoadStoreParameter {

    private OutputStream outputStream;
    private ProtectionParameter protectionParameter;
    private boolean readOnly;

    public OutputStream getOutputStream() {
        return outputStream;
    }

    public boolean isReadOnly() {
        return readOnly;
    }

    public void setOutputStream(OutputStream outputStream) {
        this.outputStream = outputStream;
    }

    /**
     * Wraps the password in a new PasswordProtection, replacing any earlier protection parameter;
     * whichever of this method or setProtectionParameter runs last wins.
     */
    public void setPassword(char[] password) {
        protectionParameter = new PasswordProtection(password);
    }

    public void setProtectionParameter(ProtectionParameter protectionParameter) {
        this.protectionParameter = protectionParameter;
    }

    public void setReadOnly(boolean readOnly) {
        this.readOnly = readOnly;
    }

    /**
     * Returns null until one of the two protection setters has been called.
     */
    @Override
    public ProtectionParameter getProtectionParameter() {
        return protectionParameter;
    }

}
