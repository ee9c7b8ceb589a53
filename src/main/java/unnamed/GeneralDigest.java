/*
 * Feeds input through a 4-byte buffer, handing each full word to the subclass's processWord and
 * counting every byte in byteCount. After the updates, finish pads the input, passes the bit
 * length to processLength and then calls processBlock. Subclasses supply those steps and
 * newEngine. State can be copied from another digest with copyIn, written out with encodeState, or
 * rebuilt through the byte-array constructor, which reads the same offsets.
 */
package unnamed;

import org.bouncycastle.crypto.CryptoServicePurpose;
import org.bouncycastle.crypto.ExtendedDigest;

public abstract class GeneralDigest implements ExtendedDigest, Copyable {
    private static final int BLOCK_SIZE = 64;
    protected final CryptoServicePurpose purpose;

    private final byte[] buffer = new byte[4];
    private int bufOff;
    private long byteCount;

    /**
     * Standard constructor
     */
    protected GeneralDigest() {
        this(CryptoServicePurpose.ANY);
    }

    /**
     * Constructor for servicePurpose
     */
    protected GeneralDigest(CryptoServicePurpose purpose) {
        this.purpose = purpose;

        this.bufOff = 0;
    }

    /**
     * Copy constructor.
     */
    protected GeneralDigest(GeneralDigest t) {
        this.purpose = t.purpose;

        copyIn(t);
    }

    /**
     * 从编码的状态恢复摘要实例
     *
     * @param state 输入的状态参数
     */
    protected GeneralDigest(byte[] state) {
        // The last byte of state is used as an ordinal into CryptoServicePurpose.values().
        this.purpose = CryptoServicePurpose.values()[state[state.length - 1]];

        System.arraycopy(state, 0, this.buffer, 0, this.buffer.length);

        // bufOff is read from offset 4 and byteCount from offset 8, matching the layout
        // encodeState writes.
        this.bufOff = ByteUtils.bytesToInt(state, 4);
        this.byteCount = ByteUtils.bytesToLong(state, 8);
    }

    protected void copyIn(GeneralDigest t) {
        System.arraycopy(t.buffer, 0, this.buffer, 0, t.buffer.length);

        this.bufOff = t.bufOff;
        this.byteCount = t.byteCount;
    }

    @Override
    public int getByteLength() {
        return BLOCK_SIZE;
    }

    protected abstract DigestEngine newEngine();

    /**
     * 完成摘要计算：填充并处理长度
     */
    public void finish() {
        // The length is taken before padding, because each padding byte goes through update and
        // raises byteCount. For example, 5 bytes gives 40.
        long bitLength = (this.byteCount << 3);

        /*
         * 添加填充字段：1个字节的byte[0x80] + length个byte[0x00]
         */
        update((byte) 0x80);

        // Zero bytes are added until the word is complete. After 5 bytes plus 0x80, bufOff is 2,
        // so two zeros are added.
        while (this.bufOff != 0) {
            update((byte) 0x00);
        }

        processLength(bitLength);

        /* 处理当前结果 */
        processBlock();
    }

    protected void encodeState(byte[] state) {
        // Only the bufOff pending bytes are copied, and the rest of state[0..3] is left as it was.
        System.arraycopy(this.buffer, 0, state, 0, this.bufOff);
        ByteUtils.intToBytes(this.bufOff, state, 4);
        ByteUtils.longToBytes(this.byteCount, state, 8);
    }

    protected abstract void processBlock();

    protected abstract void processLength(long bitLength);

    /**
     * 处理4个字节
     *
     * @param in 输入参数
     * @param inOff 偏移量
     */
    protected abstract void processWord(byte[] in, int inOff);

    @Override
    public void reset() {
        this.byteCount = 0;

        this.bufOff = 0;
        for (int i = 0; i < this.buffer.length; i++) {
            this.buffer[i] = 0;
        }
    }

    @Override
    public void update(byte in) {
        /* 把输入值4个字节一组拷贝到缓存中 */
        this.buffer[this.bufOff++] = in;

        if (this.bufOff == this.buffer.length) {
            processWord(this.buffer, 0);
            this.bufOff = 0;
        }

        this.byteCount++;
    }

    @Override
    public void update(byte[] in, int inOff, int len) {
        // A negative length is treated as zero, so nothing is hashed.
        len = Math.max(0, len);

        int i = 0;
        // A partly filled word is completed first. The loop stops once it is processed, so the
        // words that follow can be read directly from in.
        if (this.bufOff != 0) {
            while (i < len) {
                this.buffer[this.bufOff++] = in[i++ + inOff];
                if (this.bufOff == 4) {
                    processWord(this.buffer, 0);
                    this.bufOff = 0;
                    break;
                }
            }
        }

        /* 处理待处理的字节分组：每次处理4个字节 */
        int limit = ((len - i) & ~3) + i;
        // With bufOff 1 and len 10, three bytes complete the word (i=3) and limit = (7 & ~3) + 3 =
        // 7. One word is then read at i=3 and bytes 7 to 9 are buffered.
        for (; i < limit; i += 4) {
            processWord(in, inOff + i);
        }

        /*
         * 不够一整块的直接拷贝到缓存中
         */
        while (i < len) {
            // Fewer than 4 bytes remain here, so the buffer cannot overflow.
            this.buffer[this.bufOff++] = in[i++ + inOff];
        }

        this.byteCount += len;
    }
}
