package unnamed;

import android.content.Context;

import com.huawei.wisesecurity.ucs.common.exception.UcsException;
import com.huawei.wisesecurity.ucs.credential.Credential;

/**
 * Recovers the plain key-encryption key that a credential carries in protected form.
 */
public abstract class CredentialDecryptor {
    public abstract byte[] decryptKek(Credential credential, Context context) throws UcsException;
}
