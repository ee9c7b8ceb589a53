package unnamed;

import java.lang.reflect.Method;
import java.util.Locale;

/**
 * Reads a page result that is a protocol object (a dynamic proxy over a result interface) by
 * name: {@code get("code")} calls its {@code getCode()} or {@code isCode()}.
 */
public class ProxyResultStore implements ActivityResultStore {
    private final Object proxy;

    public ProxyResultStore(Object proxy) {
        this.proxy = proxy;
    }

    @Override
    public Object get(String key) {
        if (proxy == null || key == null || key.isEmpty()) {
            return null;
        }
        String suffix = key.substring(0, 1).toUpperCase(Locale.ROOT) + key.substring(1);
        for (Class<?> type : proxy.getClass().getInterfaces()) {
            for (Method method : type.getMethods()) {
                String name = method.getName();
                if (method.getParameterCount() == 0
                    && (name.equals("get" + suffix) || name.equals("is" + suffix))) {
                    try {
                        return method.invoke(proxy);
                    } catch (ReflectiveOperationException | RuntimeException e) {
                        return null;
                    }
                }
            }
        }
        return null;
    }
}
