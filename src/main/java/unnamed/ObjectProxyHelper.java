/*
 * wrap returns a ProxyResultStore for a dynamic proxy instance and a new, empty SimpleMap for
 * anything else, null included. SimpleMap keeps values in a HashMap by key, where a later set
 * replaces the earlier value and a missing key reads as null.
 */
package unnamed;

import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Map;

/**
 * ObjectProxyHelper
 *
 */
public class ObjectProxyHelper {

    /**
     * 包装一个代理对象
     *
     * @param object 源对象
     * @return 代理对象的包装，非代理对象时返回简单 map
     */
    public static ActivityResultStore wrap(Object object) {
        if (object != null && Proxy.isProxyClass(object.getClass())) {
            return new ProxyResultStore(object);
        }
        return new SimpleMap();
    }

    /**
     * SimpleMap
     *
     */
    public static class SimpleMap implements ResultBundle {

        /**
         * map
         */
        private final Map<String, Object> map = new HashMap<>();

        SimpleMap() {
        }

        @Override
        public void set(String key, Object object) {
            map.put(key, object);
        }

        @Override
        public Object get(String key) {
            return map.get(key);
        }
    }
}
