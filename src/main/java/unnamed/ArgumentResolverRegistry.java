/*
 * Maps string keys to resolvers that find a named method on a registered object through
 * ReflectMethodInvoker. A non-empty key gets its own single-object resolver. An empty or null key
 * adds the object to one shared list resolver, which is searched newest first.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ArgumentResolverRegistry {
    private static final Map<String, ArgumentResolver> resolverMap = new HashMap<>();
    private static ObjectListResolver fallbackResolver;

    @Nullable
    public static ArgumentResolver resolve(@NonNull String key) {
        // TextUtils.isEmpty treats null as empty, so a null key also reaches the fallback. The
        // fallback stays null until register is first called with an empty key.
        return TextUtils.isEmpty(key) ? fallbackResolver : resolverMap.get(key);
    }

    public static void register(@NonNull String key, @NonNull Object object) {
        if (TextUtils.isEmpty(key)) {
            if (fallbackResolver == null) {
                fallbackResolver = new ObjectListResolver();
            }
            fallbackResolver.addObject(object);
            return;
        }

        // Registering the same key again replaces the earlier resolver.
        resolverMap.put(key, new SingleObjectResolver(object));
    }

    static class ObjectListResolver implements ArgumentResolver {
        private final List<Object> objects = new ArrayList<>();

        @Override
        public EventBus.MethodInvoker resolve(@NonNull String method) {
            // most recently added object wins
            int i = objects.size() - 1;
            EventBus.MethodInvoker invoker = null;
            // Stops at the first object that yields an invoker, and returns null when none does or
            // the list is empty.
            while (i >= 0 && invoker == null) {
                invoker = ReflectMethodInvoker.find(objects.get(i), method);
                i--;
            }
            return invoker;
        }

        public void addObject(Object object) {
            // Duplicates are detected with equals, so re-adding an object keeps its original
            // search position.
            if (!objects.contains(object)) {
                objects.add(object);
            }
        }
    }

    static class SingleObjectResolver implements ArgumentResolver {
        private final Object object;

        public SingleObjectResolver(Object object) {
            this.object = object;
        }

        @Override
        public EventBus.MethodInvoker resolve(@NonNull String method) {
            return ReflectMethodInvoker.find(object, method);
        }
    }
}
