/*
 * Holds one process-wide, thread-safe map from string keys to pairs of integers that any caller
 * may read or write.
 */
package unnamed;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import kotlin.Pair;

public class SizeCache {
    // 单例容器 SizeCache
    private static final SizeCache INSTANCE = new SizeCache();
    // ConcurrentHashMap 存储数据支持高并发场景。
    public final Map<String, Pair<Integer, Integer>> cache = new ConcurrentHashMap<>();

    public static SizeCache getInstance() {
        return INSTANCE;
    }
}
