/*
 * Reflection helpers for the SIM operator classes that log failures instead of throwing them. Each
 * helper turns missing input into null or a default. A class that cannot be loaded therefore flows
 * through as a null method, and then as a null or default result. Only the checked exceptions and
 * IllegalArgumentException listed here are caught; other runtime exceptions from invoke or
 * ReflectAccess.prepare pass to the caller.
 */
package com.huawei.appgallery.base.simopt;

import android.util.Log;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import unnamed.ReflectAccess;

final class ReflectUtil {

    private static final String TAG = "ReflectUtil";

    public static Class<?> loadClass(final String clsName) {
        if (clsName == null) {
            return null;
        }
        Class<?> cls = null;
        try {
            cls = Class.forName(clsName);
        } catch (ClassNotFoundException e) {
            Log.e(TAG, "ClassNotFoundException: " + clsName);
        } catch (ExceptionInInitializerError e) {
            Log.e(TAG, "ExceptionInInitializerError: " + clsName);
        } catch (LinkageError e) {
            Log.e(TAG, "LinkageError: " + clsName);
        }

        return cls;
    }

    public static Method getMethod(Class<?> clazz, String methodName, Class<?>... parameterTypes) {
        if (clazz == null) {
            return null;
        }
        Method method = null;
        try {
            // Class.getMethod finds only public methods, including inherited ones, whose parameter
            // types match exactly.
            method = clazz.getMethod(methodName, parameterTypes);
        } catch (SecurityException e) {
            Log.w(TAG, "SecurityException: " + e.getCause());
        } catch (NoSuchMethodException e) {
            Log.w(TAG, "NoSuchMethodException: " + methodName);
        }

        return method;
    }

    public static Object invokeOrDefault(Object instance, Object defaultValue, Method method, Object... args) {
        // Without a method, the default is returned without touching the instance, which may be
        // null.
        if (method == null) {
            return defaultValue;
        }
        Object result = defaultValue;
        try {
            ReflectAccess.prepare(instance, method);
            // A null instance works only for static methods; for an instance method, invoke throws
            // NullPointerException, which is not caught here.
            result = method.invoke(instance, args);
            // A null return, including one from a void method, is also replaced by the default.
            if (result == null) {
                result = defaultValue;
            }
        } catch (IllegalAccessException e) {
            Log.e(TAG, "IllegalAccessException in invoke: " + e.getCause() + ", method: " + method.getName());
        } catch (IllegalArgumentException e) {
            Log.e(TAG, "IllegalArgumentException in invoke: " + e.getCause() + ", method: " + method.getName());
        } catch (InvocationTargetException e) {
            Log.e(TAG, "InvocationTargetException in invoke: " + e.getCause() + ", method: " + method.getName());
        }

        return result;
    }

    public static Object invokeOrNull(Object instance, Method method, Object... args) {
        // Unlike invokeOrDefault, a null result stays null, so callers must check for null
        // themselves before unboxing.
        if (method == null) {
            return null;
        }
        Object result = null;
        try {
            ReflectAccess.prepare(instance, method);
            result = method.invoke(instance, args);
        } catch (IllegalAccessException e) {
            Log.e(TAG, "IllegalAccessException: " + e.getCause() + ", method: " + method.getName());
        } catch (IllegalArgumentException e) {
            Log.e(TAG, "IllegalArgumentException: " + e.getCause() + ", method: " + method.getName());
        } catch (InvocationTargetException e) {
            Log.e(TAG, "InvocationTargetException: " + e.getCause() + ", method: " + method.getName());
        }

        return result;
    }
}
