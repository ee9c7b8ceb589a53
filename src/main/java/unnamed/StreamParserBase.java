package unnamed;

import java.io.InputStream;
import java.util.Collection;

import org.bouncycastle.x509.util.StreamParsingException;

/**
 * Reads revocation lists one after another from a stream that is set first.
 */
public abstract class StreamParserBase {
    public abstract void setInputStream(InputStream in);

    /**
     * @return the next list, or null at the end of the stream
     */
    public abstract Object readNextCrl() throws StreamParsingException;

    /**
     * @return every list left in the stream, possibly none
     */
    public abstract Collection readAllCrls() throws StreamParsingException;
}
