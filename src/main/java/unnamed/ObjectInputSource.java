package unnamed;

import java.io.IOException;

/**
 * Adds readObject, which may throw IOException, to both inherited types.
 */
public interface ObjectInputSource extends Asn1Holder, ReadableSource {
    Asn1Holder readObject() throws IOException;
}
