/*
 * Turns a block cipher into a byte-at-a-time stream cipher through CipherModeWrapper, set up with
 * a feedback size of one full block, and replaces the key and IV after every 1024 bytes. init
 * resets the byte count, configures the wrapper, and extracts the raw KeyParameter so that later
 * rekeying can use it. calculateByte does the counting and the rekeying for each byte.
 */
package unnamed;

import org.bouncycastle.crypto.DataLengthException;
import org.bouncycastle.crypto.CipherParameters;
import org.bouncycastle.crypto.params.KeyParameter;
import org.bouncycastle.crypto.params.ParametersWithIV;
import org.bouncycastle.crypto.BlockCipher;

public class RekeyingStreamCipher
  extends AbstractStreamCipher
{
  private static final byte[] REKEY_SEED =
      {27, 84, 26, 49, 8, -94, 10, 112, -121, 22, -27, -66, 33, -64, 2, -119,
          94, -24, -21, -23, 106, -43, 77, 78, -46, -50, -113, -75, -119, 85, -107, 11};

  /**
   * Counts bytes, not blocks, because calculateByte increments it once per byte.
   */
  private long blockCount = 0L;

  private final CipherModeWrapper cipher2;

  private boolean encrypting;
  private KeyParameter keyParameter;

  public RekeyingStreamCipher(BlockCipher cipher)
  {
    super(cipher);

    this.cipher2 = new CipherModeWrapper(cipher, cipher.getBlockSize() * 8);
  }

  @Override
  public void init(boolean encrypting, CipherParameters params)
          throws IllegalArgumentException {
    blockCount = 0;
    cipher2.init(encrypting, params);
    this.encrypting = encrypting;
    if (params instanceof ParametersWithIV) {
      params = ((ParametersWithIV) params).getParameters();
    }
    if (params instanceof ParametersWrapper) {
      params = ((ParametersWrapper) params).unwrap();
    }
    // Parameters may arrive inside an IV holder and a ParametersWrapper. After unwrapping, a
    // ParametersAccessor supplies the key, and anything else must already be a KeyParameter.
    this.keyParameter = (KeyParameter) (((params) instanceof ParametersAccessor ?
        ((ParametersAccessor) (params)).getKey() :
        params));
  }

  @Override
  public String getAlgorithmName() {
    String s = cipher2.getAlgorithmName();
    // Inserts "G" right after the first '/', so a wrapper name "X/Y" is reported as "X/GY".
    return s.substring(0, s.indexOf('/')) + "/G" + s
        .substring(s.indexOf('/') + 1);
  }

  @Override
  public int getBlockSize() {
    return cipher2.getBlockSize();
  }

  @Override
  public int processBlock(byte[] in, int inOff, byte[] out, int outOff)
          throws DataLengthException, IllegalStateException {
    // Consumes exactly one block from in and writes exactly one block to out.
    processBytes(in, inOff, cipher2.getBlockSize(), out, outOff);
    return cipher2.getBlockSize();
  }

  @Override
  protected byte calculateByte(byte b) {
    // derive a fresh key and IV after every 1024 bytes
    if (blockCount > 0 && blockCount % 1024 == 0) {
      // Runs before bytes 1025, 2049 and so on. The seed is decrypted block by block under the
      // current key into a 32-byte key (two blocks for a 16-byte cipher). The current IV is then
      // encrypted under that new key to form the new IV, and the wrapper restarts with both.
      BlockCipher cipher = cipher2.getUnderlyingCipher();
      cipher.init(false, keyParameter);
      byte[] newKey = new byte[32];
      int bs = cipher.getBlockSize();
      for (int i = 0; i < newKey.length; i += bs) {
        cipher.processBlock(REKEY_SEED, i, newKey, i);
      }
      keyParameter = new KeyParameter(newKey);
      cipher.init(true, keyParameter);
      byte[] iv = cipher2.getIV();
      cipher.processBlock(iv, 0, iv, 0);
      cipher2.init(encrypting,  new ParametersWithIV(keyParameter, iv));
    }
    blockCount++;
    return cipher2.calculateByte(b);
  }

  @Override
  public void reset() {
    blockCount = 0;
    cipher2.reset();
  }
}
