/*
 * Builds a 40-byte block from a key and three packed fields and passes it with the header to a
 * PacketCipher, or ChaCha-encrypts a byte range in place.
 */
package unnamed;

import org.bouncycastle.crypto.StreamCipher;
import org.bouncycastle.crypto.engines.ChaChaEngine;
import org.bouncycastle.crypto.params.KeyParameter;
import org.bouncycastle.crypto.params.ParametersWithIV;

class BlockCipherHelper {
    static void encryptPacket(PacketCipher cipher, byte[] header, int headerSize, byte[] key, PacketLayout.Parts parts) {
        byte[] blockSource = new byte[40];

        for (int i = 0; i < 32; i++) {
            blockSource[i] = key[i];
        }

        // pack the three parts into one long at bit offsets 0, 4 and 59
        long remainder = parts.low | (parts.middle << 4);
        long packedValue = remainder | (parts.high << 59);

        ByteCodec.putLong(packedValue, blockSource, 32);

        cipher.process(header, headerSize, blockSource, 40);
    }

    static void encryptSegment(byte[] data, int offset, long length, byte[] key, int keyOffset) {
        byte[] iv = new byte[8];

        // 12 sets the round count, and the output overwrites data at the same offset.
        StreamCipher engine = new ChaChaEngine(12);

        engine.init(true, new ParametersWithIV(new KeyParameter(key, keyOffset, 32), iv));

        engine.processBytes(data, offset, (int) length, data, offset);
    }
}
