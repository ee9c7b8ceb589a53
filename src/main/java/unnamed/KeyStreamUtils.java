package unnamed;

import org.bouncycastle.crypto.engines.ChaChaEngine;
import org.bouncycastle.crypto.params.KeyParameter;
import org.bouncycastle.crypto.params.ParametersWithIV;

/**
 * Pseudo-random bytes from a 32-byte key and an 8-byte nonce: the ChaCha20 key stream.
 */
class KeyStreamUtils {

  /**
   * Writes len key stream bytes to out from outOff. The same key and nonce always give the same
   * bytes, and a different nonce gives an unrelated stream.
   */
  static void generate(byte[] key, byte[] nonce, byte[] out, int outOff, int len) {
    ChaChaEngine engine = new ChaChaEngine(20);
    engine.init(true, new ParametersWithIV(new KeyParameter(key), nonce));
    // Encrypting zeros yields the key stream itself.
    engine.processBytes(new byte[len], 0, len, out, outOff);
  }
}
