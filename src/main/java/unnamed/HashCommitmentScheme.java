/*
 * Builds and checks hash commitments. parseSignature fills the space the message leaves in the
 * digest's byte length with random secret bytes. It then commits to the hash of secret, message
 * and a two-byte message length. verify recomputes that hash from the commitment's secret and
 * compares it.
 */
package unnamed;

import java.security.SecureRandom;

import org.bouncycastle.crypto.DataLengthException;
import org.bouncycastle.crypto.Digest;
import org.bouncycastle.crypto.Commitment;
import org.bouncycastle.crypto.ExtendedDigest;

/**
 * A commitment scheme based on a provided message digest.
 */
public class HashCommitmentScheme
    implements SignatureScheme
{
    private final Digest digest;
    private final int digestSize;
    private final SecureRandom random;

    public HashCommitmentScheme(ExtendedDigest digest, SecureRandom random)
    {
        this.digest = digest;
        this.digestSize = digest.getByteLength();
        this.random = random;
    }

    /**
     * 摘要信息内容拼装，拼装规则witness+message+length
     * @param witness 拼装base对象
     * @param message 所需摘要的消息
     * @return 摘要信息
     */
    private byte[] computeDigest(byte[] witness, byte[] message)
    {
        byte[] digestBytes = new byte[digest.getDigestSize()];

        digest.update(witness, 0, witness.length);
        digest.update(message, 0, message.length);

        // Only the low 16 bits of the length are hashed, high byte first; a 300-byte message adds
        // 0x01 then 0x2C.
        digest.update((byte)(message.length >>> 8));
        digest.update((byte)message.length);

        digest.doFinal(digestBytes, 0);

        return digestBytes;
    }

    /**
     * 随机初始化证明对象并进行数字摘要
     * @param message 所需摘要的消息
     * @return 摘要信息
     */
    @Override
    public Commitment parseSignature(byte[] message)
    {
        // Keeps the message to at most half the byte length, so the secret is never shorter than
        // the message. With a 64-byte length, a message of up to 32 bytes leaves a secret of 32 to
        // 64 bytes.
        if (message.length > digestSize / 2)
        {
            throw new DataLengthException("Message to be committed to too large for digest.");
        }

        byte[] secret = new byte[digestSize - message.length];

        random.nextBytes(secret);

        return new Commitment(secret, computeDigest(secret, message));
    }

    /**
     * 判断证明用于对应的摘要信息相同
     * @param commitment 证明信息
     * @param message 所需摘要的消息
     * @return 结果
     */
    @Override
    public boolean verify(Commitment commitment, byte[] message)
    {
        // Secret and message must add up to the same byte length parseSignature fills, so any
        // other pairing is rejected before hashing.
        if (message.length + commitment.getSecret().length != digestSize)
        {
            throw new DataLengthException("Message and witness secret lengths do not match.");
        }

        byte[] calcDigest = computeDigest(commitment.getSecret(), message);

        return ByteUtils.areEqual(commitment.getCommitment(), calcDigest);
    }
}
