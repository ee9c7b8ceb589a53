package unnamed;

public final class ByteArrayUtils2 {

    private ByteArrayUtils2() { }

    /**
     * 可以处理null输入的字节数组的安全副本.
     *
     * @param array 要复制的数组， may be {@code null}
     * @return 要么是一个数组的副本，要么是一个空数组
     */
    public static byte[] copyOrEmpty(byte[] array) {
        // Never returns null; an empty array replaces null input, and any other input is copied.
        return array == null ? new byte[0] : array.clone();
    }

}
