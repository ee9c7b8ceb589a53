/*
 * Declares a setter for Bouncy Castle CipherParameters and methods that turn a byte slice (offset,
 * length) into CipherParameters.
 */
package unnamed;

import org.bouncycastle.crypto.CipherParameters;

public interface ByteCodec2 {

    void setOutput(CipherParameters params);

    CipherParameters encode(byte[] bytes, int offset, int length);

    CipherParameters decode(byte[] bytes, int offset, int length, int flags);
}
