package com.huawei.appgallery.basement.utils;

import android.util.Log;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

import unnamed.ProtocolHandler;
import unnamed.ServiceManager;

/**
 * 通过模块框架获取模块的服务
 */
public final class HmfUtils {
    private static final String TAG = "HmfUtils";

    private HmfUtils() {
    }

    /**
     * The module's service for the interface. When the app has no such module, an inert service
     * stands in for it: every method returns false, 0 or null, as for a feature the device lacks.
     */
    @SuppressWarnings("unchecked")
    public static <T> T create(String moduleName, Class<T> api) {
        ProtocolHandler handler = ServiceManager.getInstance().lookup(moduleName);
        T service = handler == null ? null : handler.create(api);
        if (service != null || api == null || !api.isInterface()) {
            return service;
        }
        Log.w(TAG, "module " + moduleName + " not found, " + api.getSimpleName() + " is unavailable");
        return (T) Proxy.newProxyInstance(api.getClassLoader(), new Class<?>[] {api}, new InertHandler(api));
    }

    private static final class InertHandler implements InvocationHandler {
        private final Class<?> api;

        InertHandler(Class<?> api) {
            this.api = api;
        }

        @Override
        public Object invoke(Object proxy, Method method, Object[] args) {
            switch (method.getName()) {
                case "equals":
                    return args != null && args.length == 1 && proxy == args[0];
                case "hashCode":
                    return System.identityHashCode(proxy);
                case "toString":
                    return "unavailable " + api.getName();
                default:
                    return defaultValue(method.getReturnType());
            }
        }

        private static Object defaultValue(Class<?> type) {
            if (type == boolean.class) {
                return Boolean.FALSE;
            }
            if (type == char.class) {
                return '\0';
            }
            if (type == byte.class) {
                return (byte) 0;
            }
            if (type == short.class) {
                return (short) 0;
            }
            if (type == int.class) {
                return 0;
            }
            if (type == long.class) {
                return 0L;
            }
            if (type == float.class) {
                return 0f;
            }
            if (type == double.class) {
                return 0d;
            }
            return null;
        }
    }
}
