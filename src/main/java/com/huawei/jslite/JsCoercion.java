/*
 * Turns one member of a Java object into a JavaScript value for a QuackContext: a field's value, a
 * method's return value, or a callable wrapper over a group of methods. The field and method
 * variants pass the raw value through the context's Java-to-JavaScript coercion and rethrow any
 * reflection failure as IllegalArgumentException.
 */
package com.huawei.jslite;

import com.koushikdutta.quack.JavaMethodObject;
import com.koushikdutta.quack.QuackContext;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public interface JsCoercion {

    Object coerce(QuackContext context, Object object);

    class FieldCoercion implements JsCoercion {
        Field field;

        public FieldCoercion(Field field) {
            this.field = field;
        }

        @Override
        public Object coerce(QuackContext context, Object object) {
            try {
                return context.coerceJavaToJavaScript(this.field.get(object));
            } catch (IllegalAccessException e) {
                throw new IllegalArgumentException(e);
            }
        }
    }

    class MethodCoercion implements JsCoercion {
        Method method;

        public MethodCoercion(Method method) {
            this.method = method;
        }

        @Override
        public Object coerce(QuackContext context, Object object) {
            try {
                // The method is invoked with no arguments, so it must take none; an exception
                // thrown inside it arrives as InvocationTargetException and is wrapped again here.
                return context.coerceJavaToJavaScript(this.method.invoke(object));
            } catch (Exception e) {
                throw new IllegalArgumentException(e);
            }
        }
    }

    class MethodsCoercion implements JsCoercion {
        String className;
        Method[] methods;

        public MethodsCoercion(String className, Method[] methods) {
            this.className = className;
            this.methods = methods;
        }

        @Override
        public Object coerce(QuackContext context, Object object) {
            return new JavaMethodObject(context, object, this.className, this.methods);
        }
    }
}
