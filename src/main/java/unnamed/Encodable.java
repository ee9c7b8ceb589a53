/*
 * Lets an object supply its encoded bytes or throw IOException.
 */
package unnamed;

import java.io.IOException;

public interface Encodable {
    byte[] getEncoded() throws IOException;
}
