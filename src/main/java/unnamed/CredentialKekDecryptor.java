/*
 * Decrypts a credential's key-encryption key with the native UCS library, using the credential's
 * own stored KEK bytes and algorithm name.
 */
package unnamed;

import android.content.Context;

import com.huawei.wisesecurity.ucs.common.exception.UcsException;
import com.huawei.wisesecurity.ucs.credential.Credential;
import com.huawei.wisesecurity.ucs.credential.nativelib.UcsLib;

public class CredentialKekDecryptor extends CredentialDecryptor {
    @Override
    public byte[] decryptKek(Credential credential, Context context) throws UcsException {
        return UcsLib.decryptKek(credential.getKekBytes(), credential.getAlg());
    }
}
