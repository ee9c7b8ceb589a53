/*
 * Stores ByteUtils.clone results for the encapsulation data, salt and IV, and passes the key
 * parameters to the base with a true flag; getEncoded joins key, salt and IV in that order.
 */
package unnamed;

public class EncodedKeyMaterial
  extends KeyParameterHolder
{
  private byte[] key;
  private byte[] salt;
  private byte[] iv;

  public EncodedKeyMaterial(KeySchemeParameters keyParameter, byte[] encapsulationData, byte[] salt, byte[] iv) {
    super(true, keyParameter);

    key = ByteUtils.clone(encapsulationData);
    this.salt = ByteUtils.clone(salt);
    this.iv = ByteUtils.clone(iv);
  }

  byte[] getKey() {
    return key;
  }

  public byte[] getEncoded() {
    return ByteUtils.concatenate(key, salt, iv);
  }

  byte[] getSalt() {
    return salt;
  }

  byte[] getIv() {
    return iv;
  }
}
