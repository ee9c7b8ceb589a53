package unnamed;

import java.io.IOException;
import java.io.InputStream;

import org.bouncycastle.asn1.ASN1Primitive;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.util.encoders.Base64;

/**
 * Reads one PEM block of a given type ("-----BEGIN type-----" ... "-----END type-----") and
 * returns its DER content as a sequence.
 */
class CrlTypeReader {
    private final String header1;
    private final String footer1;
    private final String header2;
    private final String footer2;

    CrlTypeReader(String type) {
        this.header1 = "-----BEGIN " + type + "-----";
        this.footer1 = "-----END " + type + "-----";
        this.header2 = "-----BEGIN X509 " + type + "-----";
        this.footer2 = "-----END X509 " + type + "-----";
    }

    /**
     * Reads a line without its end, skipping empty lines; null at the end of the stream.
     */
    private String readLine(InputStream in) throws IOException {
        StringBuilder line = new StringBuilder();
        int c;
        do {
            while ((c = in.read()) != '\r' && c != '\n' && c >= 0) {
                line.append((char) c);
            }
        } while (c >= 0 && line.length() == 0);
        if (c < 0 && line.length() == 0) {
            return null;
        }
        // a CR LF pair ends one line
        if (c == '\r') {
            in.mark(1);
            if (in.read() != '\n') {
                in.reset();
            }
        }
        return line.toString();
    }

    /**
     * @return the sequence in the next block, or null when the stream has no (complete) block
     */
    ASN1Sequence readObject(InputStream in) throws IOException {
        String line;
        while ((line = readLine(in)) != null) {
            if (line.startsWith(header1) || line.startsWith(header2)) {
                break;
            }
        }
        if (line == null) {
            return null;
        }
        StringBuilder body = new StringBuilder();
        while ((line = readLine(in)) != null) {
            if (line.startsWith(footer1) || line.startsWith(footer2)) {
                break;
            }
            body.append(line.trim());
        }
        if (line == null || body.length() == 0) {
            return null;
        }
        try {
            return ASN1Sequence.getInstance(ASN1Primitive.fromByteArray(Base64.decode(body.toString())));
        } catch (RuntimeException e) {
            throw new IOException("malformed PEM data encountered", e);
        }
    }
}
