/*
 * Exposes two X500 names and CMS content info through three getters.
 */
package unnamed;

import org.bouncycastle.asn1.cms.ContentInfo;
import org.bouncycastle.asn1.x500.X500Name;

public interface Signer
{
    public X500Name getPrimary();

    public X500Name getSecondary();

    public ContentInfo getContent();
}
