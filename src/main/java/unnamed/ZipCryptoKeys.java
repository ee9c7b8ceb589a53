package unnamed;

import net.lingala.zip4j.util.Zip4jUtil;

/**
 * This class represents the encryption keys and its update for Zip Crypto.
 */
public class ZipCryptoKeys {

  /**
   * This is a static cache for a CRC32 table.
   */
  private static final int[] crcTable = new int[256];

  static {
    for (int i = 0; i < 256; i++) {
      int r = i;
      for (int j = 0; j < 8; j++) {
        if ((r & 1) == 1) {
          r = (r >>> 1) ^ 0xEDB88320;
        } else {
          r >>>= 1;
        }
      }
      crcTable[i] = r;
    }
  }

  /**
   * This array of keys is always size 3.
   */
  private final int[] keyState = new int[3];

  /**
   * This is a CRC32 update function.
   */
  private int crc32Update(int crc, byte b) {
    return (crc >>> 8) ^ crcTable[(crc ^ b) & 0xff];
  }

  /**
   * This is a crypto-algorithm that returns the next byte used for ciphering/decryption.
   */
  public byte nextKeyByte() {
    int m;
    m = keyState[2] | 2;
    return (byte) ((m * (m ^ 1)) >>> 8);
  }

  /**
   * This is a key initialization function.
   */
  public void initKeys(char[] arrayOfChars, boolean wantUtf8) {
    keyState[0] = 0x12345678;
    keyState[1] = 0x23456789;
    keyState[2] = 0x34567890;
    for (byte b : Zip4jUtil.convertCharArrayToByteArray(arrayOfChars, wantUtf8)) {
      updateKeys((byte) (b & 0xff));
    }
  }

  /**
   * This method updates the key state with the given byte.
   */
  public void updateKeys(byte byteValue) {
    keyState[0] = crc32Update(keyState[0], byteValue);
    keyState[1] += keyState[0] & 0xff;
    keyState[1] = keyState[1] * 0x08088405 + 1;
    keyState[2] = crc32Update(keyState[2], (byte) (keyState[1] >> 24));
  }
}
