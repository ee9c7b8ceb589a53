/*
 * Narrows a Bouncy Castle Store to certificate types, so getMatches returns certificates of type
 * T.
 */
package unnamed;

import java.security.cert.Certificate;
import java.util.Collection;

import org.bouncycastle.util.StoreException;
import org.bouncycastle.util.Store;
import org.bouncycastle.util.Selector;

public interface CertificateStore<T extends Certificate>
    extends Store<T> {
  @Override
  Collection<T> getMatches(Selector<T> selector)
      throws StoreException;
}
