/*
 * Holds an IV together with an AEAD tag length and optional additional data; the IV goes to
 * IvParameterSpec, and the additional data passes through ByteUtils.clone both when stored and
 * when returned.
 */
package unnamed;

import javax.crypto.spec.IvParameterSpec;

public class AeadIvParameterSpec extends IvParameterSpec {

	private final int tagLength;
	private final byte[] additionalData;

	public AeadIvParameterSpec(byte[] iv, int tagLength) {
		this(iv, tagLength, null);
	}

	public AeadIvParameterSpec(byte[] iv, int tagLength, byte[] additionalData) {
		super(iv);
		this.tagLength = tagLength;
		this.additionalData = ByteUtils.clone(additionalData);
	}

	public int getTagLength() {
		return tagLength;
	}

	public byte[] getIvBytes() {
		return getIV();
	}

	public byte[] getAdditionalData() {
		return ByteUtils.clone(additionalData);
	}
}
