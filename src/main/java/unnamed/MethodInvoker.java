/*
 * Calls a reflected method with arguments given as strings, converting each to its declared
 * parameter type. String parameters take the text as is; primitive int, long, double, float and
 * boolean use their valueOf methods; anything else is parsed as JSON by JsonConverter.
 * invokeWithArgs takes the strings by position. invokeWithProvider draws them from an
 * ArgumentProvider, by index or, when parameters carry NamedArg annotations, by annotation name.
 * The parameter types are fetched from the ReflectedMethod once and cached.
 */
package unnamed;

import java.lang.annotation.Annotation;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class MethodInvoker {
    private final ReflectedMethod methodHandle;
    private Type[] parameterTypes;

    public MethodInvoker(ReflectedMethod methodHandle) {
        this.methodHandle = methodHandle;
    }

    private Type[] getParameterTypes() {
        if (this.parameterTypes == null) {
            this.parameterTypes = this.methodHandle.getParameterTypes();
        }
        return this.parameterTypes;
    }

    /**
     * Only primitive types match the numeric branches, so a boxed Integer parameter goes to
     * JsonConverter. Text that does not parse as a number throws NumberFormatException, while
     * Boolean.valueOf gives false for anything except "true" in any letter case.
     */
    private static Object parseArgument(Type type, String argument) {
        if (type == String.class) {
            return argument;
        }
        if (type == Integer.TYPE) {
            return Integer.valueOf(argument);
        }
        if (type == Long.TYPE) {
            return Long.valueOf(argument);
        }
        if (type == Double.TYPE) {
            return Double.valueOf(argument);
        }
        if (type == Float.TYPE) {
            return Float.valueOf(argument);
        }
        if (type == Boolean.TYPE) {
            return Boolean.valueOf(argument);
        }
        return JsonConverter.getInstance().fromJson(argument, type);
    }

    public Object invokeWithProvider(Object target, ArgumentProvider parameterProvider) throws InvocationTargetException, IllegalAccessException {
        if (parameterProvider == null) {
            throw new IllegalArgumentException("TBParameterProvider is null");
        }
        int parameterCount = parameterProvider.getParameterCount();
        List annotationArgNames = new ArrayList();
        List<Integer> annotationArgIndexes = new ArrayList<Integer>();
        Annotation[][] allannotations = this.methodHandle.getMethod().getParameterAnnotations();
        for (int p = 0; p < allannotations.length; ++p) {
            for (Annotation alion : allannotations[p]) {
                if (!(alion instanceof NamedArg)) continue;
                NamedArg namedArgument = (NamedArg)alion;
                annotationArgNames.add(namedArgument.value());
                annotationArgIndexes.add(p);
            }
        }
        // Names are used only when their count equals the provider's parameter count; with no
        // names at all, arguments are taken by position.
        if (annotationArgNames.size() != 0 && annotationArgNames.size() != parameterCount) {
            throw new IllegalArgumentException("Incorrect @NamedArg annotation.");
        }
        Type[] types = this.getParameterTypes();
        Object[] arguments = new Object[parameterCount];
        int i2 = 0;
        boolean isNamed = annotationArgNames.size() > 0;
        while (i2 < parameterCount) {
            String argument = isNamed ? parameterProvider.getNamedParameter((String) annotationArgNames.get(i2)) : parameterProvider.getParameterAt(i2);
            // When names are used, arguments[i2] comes from the i2-th name in parameter order and
            // is parsed with the type of the parameter that carried that name.
            arguments[i2] = MethodInvoker.parseArgument(types[isNamed ? annotationArgIndexes.get(i2) : i2], argument);
            ++i2;
        }
        return this.methodHandle.invoke(target, arguments);
    }

    /**
     * types[i] is read for each argument, so passing more strings than the method has parameters
     * throws ArrayIndexOutOfBoundsException.
     */
    public Object invokeWithArgs(Object target, String... args) throws InvocationTargetException, IllegalAccessException {
        Object[] params;
        Type[] types = this.getParameterTypes();
        params = new Object[args.length];
        for (int i = 0; i < args.length; ++i) {
            params[i] = MethodInvoker.parseArgument(types[i], args[i]);
        }
        return this.methodHandle.invoke(target, params);
    }

}
