/*
 * Reads an elliptic-curve public key from a stream. It takes the leading encoding byte, sizes the
 * rest of the buffer from the curve's field size, and decodes the point against the stored domain
 * parameters.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import org.bouncycastle.crypto.params.AsymmetricKeyParameter;
import org.bouncycastle.crypto.KeyParser;
import org.bouncycastle.crypto.params.ECDomainParameters;
import org.bouncycastle.crypto.params.ECPublicKeyParameters;
import org.bouncycastle.util.io.Streams;

public class EcPublicKeyParser implements KeyParser {
    private ECDomainParameters curveParams;

    public EcPublicKeyParser(ECDomainParameters curveParams) {
        this.curveParams = curveParams;
    }

    @Override
    public AsymmetricKeyParameter readKey(InputStream in) throws IOException {
        int firstByte = in.read();
        if (firstByte == 0) {
            throw new IOException("Sender's public key invalid.");
        }
        byte[] encoding;
        // Each coordinate takes ceil(fieldSize/8) bytes. For a 256-bit field that is 32, so a
        // compressed point is 33 bytes and an uncompressed or hybrid one is 65. End of stream (-1)
        // or any other tag reaches default.
        switch (firstByte) {
            // compressed point encodings
            case 2:
            case 3:
                encoding = new byte[(((this.curveParams.getCurve().getFieldSize() + 7) / 8) + 1)];
                break;
            // uncompressed or hybrid point encodings
            case 4:
            case 6:
            case 7:
                encoding = new byte[((((this.curveParams.getCurve().getFieldSize() + 7) / 8) * 2) + 1)];
                break;
            default:
                throw new IOException("Sender's public key has invalid point encoding 0x" + Integer.toString(firstByte, 16));
        }
        encoding[0] = (byte) firstByte;
        Streams.readFully(in, encoding, 1, encoding.length - 1);
        return new ECPublicKeyParameters(this.curveParams.getCurve().decodePoint(encoding), this.curveParams);
    }
}
