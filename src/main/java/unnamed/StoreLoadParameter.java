/*
 * Bundles an output stream, a protection parameter and a boolean flag as a
 * KeyStore.LoadStoreParameter for key store load or store calls. Constructors taking a char
 * password wrap it in KeyStore.PasswordProtection, and those without the flag set it to false.
 * Every field is final, so the values never change after construction.
 */
package unnamed;

import java.io.OutputStream;
import java.security.KeyStore;

public class StoreLoadParameter implements KeyStore.LoadStoreParameter {
    private final OutputStream stream;
    /**
     * Only exposed through getExtraFlag; nothing in this class acts on it.
     */
    private final boolean extraFlag;
    private final KeyStore.ProtectionParameter protectionParameter;

    public StoreLoadParameter(OutputStream stream, KeyStore.ProtectionParameter protectionParameter) {
        this(stream, protectionParameter, false);
    }

    public StoreLoadParameter(OutputStream stream, KeyStore.ProtectionParameter protectionParameter, boolean extraFlag) {
        this.stream = stream;
        this.protectionParameter = protectionParameter;
        this.extraFlag = extraFlag;
    }

    public StoreLoadParameter(OutputStream stream, char[] password) {
        this(stream, password, false);
    }

    public StoreLoadParameter(OutputStream stream, char[] password, boolean extraFlag) {
        this(stream, new KeyStore.PasswordProtection(password), extraFlag);
    }

    public OutputStream getStream() {
        return stream;
    }

    public boolean getExtraFlag() {
        return extraFlag;
    }

    @Override
    public KeyStore.ProtectionParameter getProtectionParameter() {
        return protectionParameter;
    }
}
