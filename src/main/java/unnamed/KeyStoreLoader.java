/*
 * Returns the key bytes for an alias and its protecting password, or throws UcsKeyStoreException.
 */
package unnamed;

import com.huawei.wisesecurity.ucs.common.exception.UcsKeyStoreException;

public interface KeyStoreLoader {

    byte[] loadKey(String keyAlias, String keyProtectPassword) throws UcsKeyStoreException;
}
