package unnamed;

import androidx.annotation.NonNull;

import android.text.TextUtils;
import android.util.ArrayMap;
import android.util.ArraySet;
import android.util.SparseArray;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collector;
import java.util.stream.Collectors;

/** Toolkit for handling arrays, collections and lists. */
public final class ArrayUtils {
  private static final String TAG = "ArrayUtils";
  /** Interface for filter functor */
  public interface Filter<T> {
    boolean test(@NonNull T object);
  }

  public interface Callback2<D> {
    void accept(D data);
  }

  /**
   * Disable class.
   */
  private ArrayUtils() {
  }

  /**
   * Is this sparse array null or empty?
   */
  public static boolean isEmpty(SparseArray sparseArray) {
    return sparseArray == null || sparseArray.size() <= 0;
  }

  /**
   * Is this collection null or empty?
   */
  public static boolean isEmpty(Collection<?> collection) {
    return collection == null || collection.isEmpty();
  }

  /**
   * Is this map null or empty?
   */
  public static boolean isEmpty(Map<?, ?> map) {
    return map == null || map.isEmpty();
  }

  public static boolean isEmpty(byte[] array) {
    return array == null || array.length == 0;
  }

  public static boolean isEmpty(float[] array) {
    return array == null || array.length == 0;
  }

  public static boolean isEmpty(int[] array) {
    return array == null || array.length == 0;
  }

  public static boolean isEmpty(long[] array) {
    return array == null || array.length == 0;
  }

  public static boolean isEmpty(Object[] array) {
    return array == null || array.length == 0;
  }

  public static boolean isEmpty(String[] array) {
    return array == null || array.length == 0;
  }

  private static boolean isEmpty(boolean[] array) {
    return array == null || array.length == 0;
  }

  public static <T> boolean equalLists(List<T> list1, List<T> list2) {
    if (null == list1 && null == list2) {
      return true;
    } else if (null == list1 || null == list2) {
      return false;
    } else {
      int size = list1.size();
      if (size != list2.size()) {
        return false;
      }
      for (int i = 0; i < size; i++) {
        // Elements are compared in order, so lists with the same items in a different order are
        // not equal.
        if (!list1.get(i).equals(list2.get(i))) {
          return false;
        }
      }
      return true;
    }
  }

  public static boolean contains(long[] longArray, long l) {
    if (isEmpty(longArray)) return false;
    for (int i = 0; i < longArray.length; i++) {
      if (longArray[i] == l) return true;
    }
    return false;
  }

  public static boolean isValidIndex(Collection<?> list, int index) {
    // Null, empty, negative and past-the-end indexes all give false.
    return !isEmpty(list) && 0 <= index && index < list.size();
  }

  public static boolean isValidIndex(int[] list, int index) {
    return !isEmpty(list) && 0 <= index && index < list.length;
  }

  public static <T> boolean isValidIndex(T[] objects, int i) {
    return !isEmpty(objects) && 0 <= i && i < objects.length;
  }

  public static boolean isValidIndex(boolean[] list, int index) {
    return !isEmpty(list) && 0 <= index && index < list.length;
  }

  public static boolean isIndexAtEnd(Collection list, int index) {
    // The end index equals size, the position where an append would land. An empty collection
    // always gives false, even for index 0.
    return !isEmpty(list) && index == list.size();
  }

  public static boolean isIndexAtEnd(int[] array, int index) {
    return !isEmpty(array) && index == array.length;
  }

  public static boolean containsAny(String str, List<String> list) {
    if (!TextUtils.isEmpty(str) && !ArrayUtils.isEmpty(list)) {
      for (String searchString : list) {
        // This is a substring test, so "category" matches a search string of "cat".
        if (str.contains(searchString)) {
          return true;
        }
      }
    }
    return false;
  }

  /**
   * Concatenate 2 arrays into a new array.
   *
   * @param arrA The first array into the concatenation, could be null.
   * @param arrB The second array into the concatenation, could be null.
   * @return A new array containing the result of the concatenation of the 2 original arrays, or
   *     the first array if either of them is null.
   */
  public static String[] concat(String[] arrA, String[] arrB) {
    if (arrA == null || arrB == null) {
      return arrA;
    }
    String[] trg = new String[arrA.length + arrB.length];
    System.arraycopy(arrA, 0, trg, 0, arrA.length);
    System.arraycopy(arrB, 0, trg, arrA.length, arrB.length);
    return trg;
  }

  /**
   * Return the given list if the list is not null, an empty list if otherwise.
   */
  public static <T> List<T> emptyIfNull(List<T> list) {
    // The empty list returned here is immutable, so adding to it throws.
    return null == list ? Collections.emptyList() : list;
  }

  /** Return the size of a nullable collection. */
  public static int size(Collection<?> list) {
    return !isEmpty(list) ? list.size() : 0;
  }

  /** Return the size of a nullable map. */
  public static int size(Map<?, ?> map) {
    return !isEmpty(map) ? map.size() : 0;
  }

  /** Return the length of a nullable byte array. */
  public static int length(byte[] array) {
    return array != null ? array.length : 0;
  }

  /** Return the length of a nullable array. */
  public static <T> int length(int[] array) {
    return array != null ? array.length : 0;
  }

  /** Return the length of a nullable array. */
  public static <T> int length(T[] array) {
    return array != null ? array.length : 0;
  }

  public static int[] concat(int[] arrA1, int... arrA2) {
    if (ArrayUtils.isEmpty(arrA1)) {
      return arrA2;
    }
    if (ArrayUtils.isEmpty(arrA2)) {
      return arrA1;
    }
    // The result holds arrA2 first and arrA1 after it, so concat({1, 2}, 3) gives {3, 1, 2}. When
    // either side is empty, the other array itself is returned, not a copy.
    int[] arrRet = new int[arrA1.length + arrA2.length];
    for (int i = 0; i < arrRet.length; i++) {
      if (i < arrA2.length) {
        arrRet[i] = arrA2[i];
      } else {
        arrRet[i] = arrA1[i - arrA2.length];
      }
    }
    return arrRet;
  }

  private static int length(boolean[] array) {
    return array != null ? array.length : 0;
  }

  public static String[] mergeStrings(String[] strings1, String... strings2) {
    ArrayList<String> result = new ArrayList<>();
    if (null != strings2 && 0 < strings2.length) {
      // strings2 goes in before strings1, so the merged order is the reverse of the parameter
      // order.
      Collections.addAll(result, strings2);
    }
    if (null != strings1 && 0 < strings1.length) {
      Collections.addAll(result, strings1);
    }
    return result.toArray(new String[0]);
  }

  /**
   * Split using the passed delimiter and return an arraylist of non empty strings
   *
   * @param text Input string
   * @param delimiter Delimiter to use to split
   * @return ArrayList containing all non-empty strings
   */
  @NonNull
  public static ArrayList<String> split(String text, String delimiter) {
    return splitNonEmpty(text, delimiter);
  }

  public static String[][] appendRow(String[][] twoStrings, String[] oneString) {
    if (null == twoStrings || 0 == twoStrings.length) {
      // With no existing rows, the result holds oneString as its only row.
      return new String[][] {oneString};
    }
    int len = twoStrings.length + 1;
    // Only the outer array is new; existing rows and oneString are shared, not copied.
    String[][] result = new String[len][];
    System.arraycopy(twoStrings, 0, result, 0, twoStrings.length);
    result[len - 1] = oneString;
    return result;
  }

  /**
   * Partition Lists into batches based on the batch size 3 Partition size 2 would return 2
   * partitions Partition 1 = [1,2], Partition 2= [3]
   *
   * @param list List to be partitioned
   * @param batchSize Integer indicating the size of a partition
   * @param <T> Type of List as an object or primitive type
   * @return Returns a list of batches or partitions of the list
   */
  public static <T> List<List<T>> partition(List<T> list, int batchSize) {
    // Empty input or a non-positive batch size gives null rather than an empty list; the size
    // check also keeps the loop from never advancing.
    if (isEmpty(list) || batchSize <= 0) return null;

    List<List<T>> partitions = new ArrayList<>();
    for (int index = 0; index < list.size(); index += batchSize) {
      // Each batch is a subList view backed by the input, so a later structural change to the
      // input list invalidates every batch. With 5 items and batchSize 2 the views cover [0,2),
      // [2,4) and [4,5).
      partitions.add(list.subList(index, Math.min(index + batchSize, list.size())));
    }
    return partitions;
  }

  /**
   * Clears the byte array.
   *
   * @param bytes byte array may have unsafe data
   */
  public static void zeroFill(byte[] bytes) {
    if (bytes == null) return;

    // Every element is overwritten in place; a null array is ignored.
    for (int i = 0; i < bytes.length; i++) {
      bytes[i] = 0;
    }
  }

  public static <T> ArrayMap<Integer, T> toArrayMap(SparseArray<T> sparseArray) {
    if (ArrayUtils.isEmpty(sparseArray)) {
      return new ArrayMap<>(-1);
    }

    int index = 0;
    int size = sparseArray.size();
    ArrayMap<Integer, T> arrayMap = new ArrayMap<>(size);
    // If the sparse array shrinks while this loop runs, the map keeps the entries copied so far
    // and the exception is only logged.
    try {
      while (index < size) {
        // Each int key is boxed into an Integer key for the map.
        int key = sparseArray.keyAt(index);
        T value = sparseArray.valueAt(index);

        arrayMap.put(key, value);

        index++;
      }
    } catch (ArrayIndexOutOfBoundsException e) {
      Logger.warn(TAG, "occur ArrayIndexOutOfBoundsException");
    }

    return arrayMap;
  }

  @NonNull
  public static <T> List<T> concatLists(List<T> list1, List<T> list2) {
    // The result is always a new mutable list, even when both inputs are null.
    List<T> pendingList = new ArrayList<>();
    if (list1 != null) {
      pendingList.addAll(list1);
    }

    if (list2 != null) {
      pendingList.addAll(list2);
    }
    return pendingList;
  }

  public static <T> Collector<T, ?, ArraySet<T>> toArraySet() {
    // Collects a stream into a new ArraySet.
    return Collectors.toCollection(ArraySet::new);
  }

  @NonNull
  public static <T> Set<T> union(Set<T> objs1, Set<T> objs2) {
    // The result is always a new HashSet, so callers may change it, and iteration order is not
    // preserved.
    Set<T> unionResult = new HashSet<>();
    if (null != objs1) {
      unionResult.addAll(objs1);
    }
    if (null != objs2) {
      unionResult.addAll(objs2);
    }
    return unionResult;
  }

  /**
   * Convert the list to primitive array.
   *
   * @param list The list to be converted. When the list is null or empty, an empty array is
   *     returned.
   * @return The primitive long array.
   */
  public static long[] toLongArray(List<Long> list) {
    if (isEmpty(list)) {
      // Null or empty input gives a new zero-length array, never null.
      return new long[0];
    }
    int size = list.size();
    long[] arr = new long[size];
    for (int i = 0; i < size; i++) {
      arr[i] = list.get(i);
    }
    return arr;
  }

  public static <T> boolean containsObject(T actual, T[] arrObject) {
    if (actual == null || isEmpty(arrObject)) {
      return false;
    }

    for (T t : arrObject) {
      if (t != null) {
        // Two strings match ignoring case; any other pair matches by equals. Null entries never
        // match.
        if (t instanceof String && actual instanceof String) {
          if (((String) t).equalsIgnoreCase((String) actual)) {
            return true;
          }
        } else if (t.equals(actual)) {
          return true;
        }
      }
    }
    return false;
  }

  public static boolean containsExactly(String[] arrStr, String actual) {
    if (!isEmpty(arrStr) && !TextUtils.isEmpty(actual)) {
      for (String val : arrStr) {
        // This is an exact, case-sensitive match; an empty actual never matches.
        if (actual.equals(val)) {
          return true;
        }
      }
    }
    return false;
  }

  public static boolean anyContains(String[] arrStr, String actual) {
    if (!isEmpty(arrStr) && !TextUtils.isEmpty(actual)) {
      for (String val : arrStr) {
        // Each entry must contain actual as a substring; empty or null entries are skipped.
        if (!TextUtils.isEmpty(val) && val.contains(actual)) {
          return true;
        }
      }
    }
    return false;
  }

  public static byte[] copyBytes(byte[] array) {
    if (isEmpty(array)) {
      // Null or empty input gives a new zero-length array rather than the input itself.
      return emptyBytes();
    }

    // A non-empty input gets a full-length copy, so writes to the result never reach the input.
    return Arrays.copyOf(array, array.length);
  }

  public static byte[] emptyBytes() {
    return new byte[0];
  }

  public static boolean containsTrimmed(String[] arrStrings, String actual) {
    if (!isEmpty(arrStrings) && !TextUtils.isEmpty(actual)) {
      for (String val : arrStrings) {
        // Only the array entries are trimmed; actual must already be trimmed to match.
        if (actual.equals(val.trim())) {
          return true;
        }
      }
    }
    return false;
  }

  public static String getStringAt(String[] array, int pos) {
    // Null, empty, negative pos or pos at or past the end gives "" instead of throwing.
    if (isEmpty(array) || pos < 0 || array.length <= pos) {
      return "";
    }
    return array[pos];
  }

  public static String getStringAt(List<String> list, int pos) {
    // An invalid index gives "" instead of throwing.
    if (!isValidIndex(list, pos)) {
      return "";
    }
    return list.get(pos);
  }

  /**
   * Split a string using a delimiter and return a list. This should be used instead of
   * java.lang.String.split since it returns the entire input string if the delimiter was not found.
   * This method ensures that no empty string is added if the input is empty.
   *
   * @param text Input string
   * @param delimiter Delimiter to use to split
   * @return ArrayList containing all split values
   */
  @NonNull
  public static ArrayList<String> splitNonEmpty(String text, String delimiter) {
    ArrayList<String> splitArr = new ArrayList<>();
    if (!TextUtils.isEmpty(text) && !TextUtils.isEmpty(delimiter)) {
      // The delimiter is a regular expression. String.split drops trailing empty strings but keeps
      // inner and leading ones, so "a,,b," on "," gives ["a", "", "b"].
      String[] arr = text.split(delimiter);
      // empty text.split(any) would get {""}, we need {}
      if (arr.length == 1 && TextUtils.isEmpty(arr[0])) return splitArr;
      Collections.addAll(splitArr, arr);
    }
    return splitArr;
  }

  /** @return list2 - list 1 */
  public static List<Long> difference(List<Long> list1, List<Long> list2) {
    List<Long> differenceList = new ArrayList<>();
    if (isEmpty(list1)) {
      return list2;
    }
    if (isEmpty(list2)) {
      return differenceList;
    }
    for (Long item : list2) {
      if (!list1.contains(item)) {
        differenceList.add(item);
      }
    }
    return differenceList;
  }

  /** Returns a value from the list at the given index, or null if the index is invalid. */
  public static <T> T getItem(List<T> list, int index) {
    if (index < 0 || index >= size(list)) {
      return null;
    }
    // Any exception from get is logged and turned into null, so callers never see it.
    try {
      return list.get(index);
    } catch (Exception e) {
      Logger.error(TAG, "getItem Exception ", e);
      return null;
    }
  }

  public static <T> T getItem(T[] array, int index) {
    if (index < 0 || index >= length(array)) {
      return null;
    }
    return array[index];
  }

  public static boolean getItem(boolean[] array, int index) {
    if (index < 0 || index >= length(array)) {
      return false;
    }
    try {
      return array[index];
    } catch (Exception e) {
      Logger.error(TAG, "getItem Exception ", e);
      return false;
    }
  }

  /**
   * Returns a value from the list at the given index, or defaultValue if the index is invalid.
   */
  public static <T> T getItemOrDefault(List<T> list, int index, T defaultValue) {
    if (index < 0 || index >= size(list)) {
      return defaultValue;
    }
    // Any exception from get is logged and turned into defaultValue instead of being thrown.
    try {
      return list.get(index);
    } catch (Exception e) {
      Logger.error(TAG, "getItem Exception ", e);
      return defaultValue;
    }
  }

  /**
   * Returns the last element in the list, or null if the list is null or empty.
   */
  public static <T> T getLast(List<?> list) {
    return isEmpty(list) ? null : (T) list.get(list.size() - 1);
  }

  public static <K, V> V getMapItem(Map<K, V> map, K key) {
    // A null key returns null without calling get, so a map that rejects null keys is never asked.
    if (null == key || isEmpty(map)) {
      return null;
    }
    try {
      return map.get(key);
    } catch (Exception e) {
      Logger.error(TAG, "getMapItem Exception ", e);
      return null;
    }
  }

  /**
   * Returns index of an element inside a list, or -1 if list is null, empty, does not contain
   * object.
   */
  public static <T> int indexOf(List<T> list, Object obj) {
    // A null obj returns -1 without searching, even if the list holds null entries.
    if (!isEmpty(list) && null != obj) {
      return list.indexOf(obj);
    }
    return -1;
  }

  /**
   * Returns index of an element inside a list, or indexOnError if list is null, empty, does not
   * contain object.
   */
  public static <T> int indexOfOrDefault(List<T> list, Object obj, int indexOnError) {
    // A missing object falls through to indexOnError; the list is scanned twice, once by contains
    // and once by indexOf.
    if (!isEmpty(list) && null != obj && list.contains(obj)) {
      return list.indexOf(obj);
    }
    return indexOnError;
  }

  /**
   * For a list of Strings, returns true if any of the strings contain *filter*. Eg. { "cat", "dog"
   * }.containsSubstring("at") == "true"
   */
  public static boolean containsSubstring(String[] list, String filter) {
    if (!isEmpty(list) && !TextUtils.isEmpty(filter)) {
      for (String s : list) {
        // Null entries are skipped rather than causing a failure.
        if (null != s && s.contains(filter)) {
          return true;
        }
      }
    }
    return false;
  }

  /**
   * Indicates whether the specified list of long types contains the specified long.
   *
   * @param list A list to search for value
   * @param value A value to find
   * @return True if the value is found in the list and false if it is not found
   */
  public static boolean contains(List<Long> list, long value) {
    if (isEmpty(list)) {
      return false;
    }
    for (int i = 0; i < list.size(); i++) {
      // The Long element is unboxed, so this compares numeric values, not boxed references.
      if (list.get(i) == value) {
        return true;
      }
    }
    return false;
  }

  /**
   * A copy of the array; null stays null.
   */
  public static byte[] clone(byte[] array) {
    return array == null ? null : array.clone();
  }
}
