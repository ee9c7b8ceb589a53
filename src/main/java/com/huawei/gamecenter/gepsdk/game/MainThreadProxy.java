/*
 * Wraps an object in a dynamic proxy of a given interface, so that calls to that interface's
 * methods made off the main thread are re-posted to it. createProxy first walks the interface and
 * all its superinterfaces, rejecting any non-void method and collecting the rest into a set. The
 * handler then checks that set on each call. Posted calls return null at once, which works only
 * because every collected method returns void.
 */
package com.huawei.gamecenter.gepsdk.game;

import com.huawei.gamecenter.gepsdk.gamecomponentlite.api.GEPLog;

import unnamed.MainThreadUtils;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Collection;
import java.util.HashSet;
import java.util.Objects;
import java.util.Set;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * 主线程代理，在需要的方法调用时切换至主线程执行
 */
public enum MainThreadProxy {
    ;

    /**
     * 创建主线程代理，需保证方法的返回值为void
     *
     * @param target         the target
     * @param proxyInterface the proxy interface
     * @param <T>            the type parameter
     * @return the t
     */
    @NonNull
    public static <T> T createProxy(@NonNull T target, @NonNull Class<? extends T> proxyInterface) {
        Objects.requireNonNull(target, "target cannot be null");
        Objects.requireNonNull(proxyInterface, "proxyInterface cannot be null");
        // A HashSet stores a method only once, even when it is reached through two superinterface
        // paths.
        final Set<Method> methods = new HashSet<>();
        validateInterface(proxyInterface, methods);
        final T proxy = proxyInterface.cast(Proxy.newProxyInstance(proxyInterface.getClassLoader(), new Class[]{proxyInterface},
                new MainThreadInvocationHandler(target, methods)));
        return Objects.requireNonNull(proxy);
    }

    private static void validateInterface(Class<?> aClass, Collection<Method> collector) {
        if (!aClass.isInterface()) {
            throw new IllegalArgumentException("proxyInterface must be an interface");
        }
        final Method[] declaredMethods = aClass.getDeclaredMethods();
        for (final Method method : declaredMethods) {
            // Any non-void method throws, since a call that runs later has no result to give back
            // to the caller.
            if (!method.getReturnType().equals(void.class)) {
                throw new IllegalArgumentException("proxyInterface cannot has methods with return type");
            }
            collector.add(method);
        }
        final Class<?>[] interfaces = aClass.getInterfaces();
        for (final Class<?> anInterface : interfaces) {
            validateInterface(anInterface, collector);
        }
    }

    private static final class MainThreadInvocationHandler implements InvocationHandler {
        @NonNull
        private final Object target;
        @NonNull
        private final Set<Method> methods;

        private MainThreadInvocationHandler(@NonNull Object target, @NonNull Set<Method> methods) {
            this.target = Objects.requireNonNull(target);
            this.methods = Objects.requireNonNull(methods);
        }

        private static void safeInvoke(@NonNull Object target, @NonNull Method method, @Nullable Object[] args) {
            try {
                method.invoke(target, args);
            } catch (Throwable e) {
                GEPLog.e("MainThreadInvocationHandler", "safeInvoke error: " + e.getMessage());
            }
        }

        private void invokeTarget(Method method, Object[] args) {
            safeInvoke(target, method, args);
        }

        @Nullable
        @Override
        public Object invoke(@NonNull Object proxy, @NonNull Method method, @Nullable Object[] args) throws Exception {
            // Methods outside the set, such as the equals, hashCode and toString calls the proxy
            // also routes here, run on the calling thread and return their real result.
            if (methods.contains(method) && !MainThreadUtils.isMainThread()) {
                // Exceptions from the posted call are caught and logged in safeInvoke, because no
                // caller is waiting to receive them. On the main thread, the direct invoke below
                // lets them propagate.
                MainThreadUtils.runOnMainThread(() -> invokeTarget(method, args));
                return null;
            }
            return method.invoke(target, args);
        }
    }
}
