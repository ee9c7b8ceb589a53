package unnamed;

public class StringArrayUtils {

    /**
     * 判断字符串数组是否为空
     *
     * @param stringArray 字符串数组
     *
     * @return boolean 返回数组是否为空
     */
    public static boolean isEmpty(String[] stringArray) {
        // A null array and a zero-length array both count as empty.
        return stringArray == null || stringArray.length == 0;
    }
}
