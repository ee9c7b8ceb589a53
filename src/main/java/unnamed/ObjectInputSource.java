/*
 * Combines Asn1Holder and InMemoryRepresentable with a readObject that may throw IOException.
 */
package unnamed;

import org.bouncycastle.asn1.InMemoryRepresentable;

import java.io.IOException;

public interface ObjectInputSource extends Asn1Holder, InMemoryRepresentable {
    Asn1Holder readObject() throws IOException;
}
