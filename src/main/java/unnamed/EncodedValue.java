package unnamed;

import com.huawei.wisesecurity.kfs.exception.CryptoException;

/**
 * Holds one value that can be read back as hex, Base64, raw bytes or UTF-8 text. Each from method
 * builds an EncodedValue from its input.
 */
public interface EncodedValue {
    /**
     * The four to* methods read the same held value and differ only in output encoding. Any of
     * them may throw CryptoException.
     */
    public String toHex() throws CryptoException;

    public String toBase64() throws CryptoException;

    public byte[] toBytes() throws CryptoException;

    public String toUtf8String() throws CryptoException;

    /**
     * 作用: 从源对象转成编码值对象
     * 入参: value, 输入字符串
     * 出参: 返回编码值对象
     *
     * @param value 输入字符串
     * @return 返回编码值对象
     * @throws CryptoException 加解密异常
     */
    EncodedValue from(String value) throws CryptoException;

    /**
     * 作用: 从源对象转成编码值对象
     * 入参: value, 输入字节数组
     * 出参: 返回编码值对象
     *
     * @param value 输入字节数组
     * @return 返回编码值对象
     * @throws CryptoException 加解密异常
     */
    EncodedValue from(byte[] value) throws CryptoException;

    /**
     * 作用: Base64解码方法
     * 入参: value, 输入字符串
     * 出参: 返回编码值对象
     *
     * @param value 输入字符串
     * @return 返回编码值对象
     * @throws CryptoException 加解密异常
     */
    EncodedValue fromBase64(String value) throws CryptoException;

    /**
     * 作用: Base64Url解码方法
     * 入参: value, 输入字符串
     * 出参: 返回编码值对象
     *
     * @param value 输入字符串
     * @return 返回编码值对象
     * @throws CryptoException 加解密异常
     */
    EncodedValue fromBase64Url(String value) throws CryptoException;

    /**
     * 作用: Hex解码方法
     * 入参: value, 输入字符串
     * 出参: 返回编码值对象
     *
     * @param value 输入字符串
     * @return 返回编码值对象
     * @throws CryptoException 加解密异常
     */
    EncodedValue fromHex(String value) throws CryptoException;
}
