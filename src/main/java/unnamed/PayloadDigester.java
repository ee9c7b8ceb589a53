package unnamed;

import org.bouncycastle.crypto.agreement.X25519Agreement;
import org.bouncycastle.crypto.digests.SHA3Digest;
import org.bouncycastle.crypto.params.X25519PublicKeyParameters;

/**
 * Computes the digest for the payload hash.
 */
public class PayloadDigester implements Digester {

  /**
   * The key parts used for the payload and the key agreement.
   */
  private final CompositeKey keys;

  private final KeyedCipher cipher;

  /**
   * Creates a new hash digester instance with the provided key.
   *
   * @param keys the key
   * @throws NullPointerException if {@code keys} is null
   */
  public PayloadDigester(final CompositeKey keys) {
    this.keys = keys;
    cipher = new KeyedCipher(keys.getFirstPart());
  }

  @Override
  public byte[] digest(final byte[] bytes) {
    final byte[] encHash = cipher.transform(ByteUtils.subArray(bytes, 0, bytes.length - 32));
    final X25519Agreement keyAgree = new X25519Agreement();
    final int len = encHash.length + keyAgree.getAgreementSize();
    final byte[] key = new byte[len];
    System.arraycopy(encHash, 0, key, 0, encHash.length);
    ByteUtils.clear(encHash);
    keyAgree.init(keys.getSecondPart());
    final X25519PublicKeyParameters remotePublicKey =
      new X25519PublicKeyParameters(ByteUtils.subArray(bytes, bytes.length - 32, bytes.length));

    keyAgree.calculateAgreement(remotePublicKey, key, encHash.length);

    final byte[] karr = new byte[32];
    final SHA3Digest digest = new SHA3Digest(256);
    digest.update(StringUtils2.getBytes("\\.//^\\"), 0, 6);
    digest.update(key, 0, len);
    digest.update(remotePublicKey.getEncoded(), 0, 32);
    digest.update(
      keys.getSecondPart().generatePublicKey().getEncoded(), 0, 32);
    digest.doFinal(karr, 0);
    return karr;
  }

  @Override
  public int getOverhead() {
    return cipher.getExpansion() + 32;
  }
}
