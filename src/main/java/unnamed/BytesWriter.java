package unnamed;

import java.io.ByteArrayOutputStream;

/**
 * Writes values big-endian into an in-memory buffer. Stream errors are rethrown unchecked so calls
 * can keep chaining.
 */
public class BytesWriter {
    private final ByteArrayOutputStream buffer;

    private BytesWriter() {
        buffer = new ByteArrayOutputStream();
    }

    /**
     * 构建
     *
     * @return 新的BytesWriter对象
     */
    public static BytesWriter create() {
        return new BytesWriter();
    }

    /**
     * 将boolean类型的值转为byte。
     *
     * @param value 数据
     * @return 返回BytesWriter对象
     */
    public BytesWriter writeBoolean(boolean value) {
        // Each boolean takes one byte: 1 for true, 0 for false.
        this.buffer.write(value ? 0x1 : 0x0);
        return this;
    }

    /**
     * 返回byte结果。
     *
     * @return 转化的byte结果
     */
    public byte[] toByteArray() {
        return buffer.toByteArray();
    }

    /**
     * 向字节写入接口。
     *
     * @param e 要写入的编码对象
     * @return 返回BytesWriter对象
     */
    public BytesWriter writeEncoded(final Encodable e) {
        try {
            // A checked exception from getEncoded is wrapped in a RuntimeException, keeping the
            // original as its cause.
            buffer.write(e.getEncoded());
        } catch (Exception ex) {
            throw new RuntimeException(ex.getMessage(), ex);
        }
        return this;
    }

    /**
     * 向字节数组中写入对象。
     *
     * @param bytes 要写入的对象
     * @return 返回BytesWriter对象
     */
    public BytesWriter writeBytes(byte[] bytes) {
        try {
            buffer.write(bytes);
        } catch (Exception e) {
            throw new RuntimeException(e.getMessage(), e);
        }
        return this;
    }

    /**
     * 向字节数组中[offset,offset+length)范围内的byte写入
     *
     * @param bytes  要写入的对象
     * @param offset 从哪开始写入
     * @param length 写入长度
     * @return 返回BytesWriter对象
     */
    public BytesWriter writeBytesRange(byte[] bytes, int offset, int length) {
        try {
            // If offset or length falls outside the array, the IndexOutOfBoundsException is caught
            // and rethrown as a RuntimeException.
            buffer.write(bytes, offset, length);
        } catch (Exception e) {
            throw new RuntimeException(e.getMessage(), e);
        }
        return this;
    }

    /**
     * 向字节数组中添加多个对象接口。
     *
     * @param encodeds 对象
     * @return 返回BytesWriter对象
     */
    public BytesWriter writeEncodedArray(final Encodable[] encodeds) {
        try {
            for (Encodable e : encodeds) {
                buffer.write(e.getEncoded());
            }
        } catch (Exception ex) {
            throw new RuntimeException(ex.getMessage(), ex);
        }

        return this;
    }

    /**
     * 向字节数组中添加多个byte数组。
     *
     * @param bytesArray byte数组
     * @return 返回BytesWriter对象
     */
    public BytesWriter writeByteArrays(byte[][] bytesArray) {
        try {
            for (byte[] bytes : bytesArray) {
                buffer.write(bytes);
            }
        } catch (Exception ex) {
            throw new RuntimeException(ex.getMessage(), ex);
        }

        return this;
    }

    /**
     * 向字节数组中[index,end)返回的byte写入。
     *
     * @param bytesArray byte数组
     * @param index      开始写入位置
     * @param end        结束位置
     * @return 返回BytesWriter对象
     */
    public BytesWriter writeByteArrayRange(byte[][] bytesArray, int index, int end) {
        try {
            // Writes arrays from index up to end, with end excluded; index 1 and end 3 write
            // arrays 1 and 2. Index must not be greater than end.
            for (; index != end; index++) {
                buffer.write(bytesArray[index]);
            }
        } catch (Exception ex) {
            throw new RuntimeException(ex.getMessage(), ex);
        }

        return this;
    }

    /**
     * 将数据转成重复字节的写入。
     *
     * @param value 数据
     * @param count 重复次数
     * @return 返回BytesWriter对象
     */
    public BytesWriter writeRepeated(int value, int count) {
        try {
            // The loop runs count + 1 times, so count 2 writes three bytes. Only the low 8 bits of
            // value are kept.
            for (; count >= 0; count--) {
                buffer.write(value);
            }
        } catch (Exception ex) {
            throw new RuntimeException(ex.getMessage(), ex);
        }

        return this;
    }

    /**
     * 将写入字节长度变为len大小
     *
     * @param value 写入数据
     * @param len   外部长度
     * @return 返回BytesWriter对象
     */
    public BytesWriter padTo(int value, int len) {
        // Compares the whole buffer size with len. It does nothing when the buffer already holds
        // len bytes or more.
        while (buffer.size() < len) {
            buffer.write(value);
        }
        return this;
    }

    /**
     * 向数组中写入短整型
     *
     * @param value 数据
     * @return 返回BytesWriter对象
     */
    public BytesWriter writeShort(int value) {
        // High byte goes first: 0x1234 is written as 0x12 then 0x34. Bits above 16 are dropped.
        value &= 0xFFFF;
        buffer.write((byte) (value >>> 8));
        buffer.write((byte) value);
        return this;
    }

    /**
     * 向数组中写入int
     *
     * @param value 数据
     * @return 返回BytesWriter对象
     */
    public BytesWriter writeInt(int value) {
        // Most significant byte goes first: 0x01020304 is written as 01 02 03 04.
        buffer.write((byte) (value >>> 24));
        buffer.write((byte) (value >>> 16));
        buffer.write((byte) (value >>> 8));
        buffer.write((byte) value);
        return this;
    }

    /**
     * 向数组中写入long
     *
     * @param value 数据
     * @return 返回BytesWriter对象
     */
    public BytesWriter writeLong(long value) {
        // The high 32 bits are written first, which keeps the whole long big-endian.
        writeInt((int) (value >>> 32));
        writeInt((int) value);
        return this;
    }
}
