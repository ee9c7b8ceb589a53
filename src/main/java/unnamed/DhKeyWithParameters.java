package unnamed;

import javax.crypto.interfaces.DHKey;

/**
 * Extends the JDK DHKey so a key also exposes its DhDomainParams.
 */
public interface DhKeyWithParameters extends DHKey {
  /**
   * Returns the parameters this key belongs to.
   */
  DhDomainParams getParameters();
}
