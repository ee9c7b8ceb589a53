package unnamed;

import java.lang.reflect.Method;

/**
 * The "InvokeService" of the module service: calls a method without arguments on a service of one
 * of this app's modules and answers its value as text, or, for an object of an interface, the
 * number under which this app keeps it.
 */
public class InvokeHandler extends BaseServiceProvider<InvokeHandler.InvokeParams> {
    public static final String SERVICE_NAME = "InvokeService";

    /**
     * The call finished.
     */
    public static final int STATUS_OK = 0;

    /**
     * The module, the service or the method is unknown.
     */
    public static final int STATUS_NOT_FOUND = 404;

    /**
     * The method threw.
     */
    public static final int STATUS_FAILED = 500;

    @Override
    protected void handle(InvokeParams param) {
        InvokeResult result = new InvokeResult();
        ProtocolHandler handler = ServiceManager.getInstance().lookup(param.module);
        Class<?> serviceClass = loadClass(param.service);
        Object service = handler == null || serviceClass == null ? null : handler.create(serviceClass);
        if (service == null || param.method == null) {
            result.statusCode = STATUS_NOT_FOUND;
        } else {
            try {
                Method method = serviceClass.getMethod(param.method);
                Object value = method.invoke(service);
                if (value != null && method.getReturnType().isInterface()) {
                    // An object of an interface stays in this app: the caller gets the number it
                    // is kept under.
                    value = new AnnotationDispatcher<>(value).getId();
                    result.remote = true;
                }
                result.value = value == null ? null : String.valueOf(value);
                result.statusCode = STATUS_OK;
            } catch (NoSuchMethodException e) {
                result.statusCode = STATUS_NOT_FOUND;
            } catch (ReflectiveOperationException | RuntimeException e) {
                result.statusCode = STATUS_FAILED;
            }
        }
        param.setResult(result);
    }

    private static Class<?> loadClass(String name) {
        if (name == null) {
            return null;
        }
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException | LinkageError e) {
            return null;
        }
    }

    public static class InvokeParams implements ServiceMessage {
        /**
         * The module name.
         */
        String module;

        /**
         * The full name of the service interface.
         */
        String service;

        /**
         * A method of the interface that takes no arguments.
         */
        String method;
    }

    /**
     * The answer of a remote call as the calling side reads it: 0 for success, any other status
     * for a failure, and the returned value (on failure, the error).
     */
    public static class RemoteResponse {
        public int statusCode;

        public TypeCaster ret;

        public boolean isSuccessful() {
            return statusCode == 0;
        }
    }

    public static class InvokeResult implements ServiceMessage {
        int statusCode;

        String value;

        /**
         * The value is the number of a reference to an object that stays in the called app.
         */
        boolean remote;

        public int getStatusCode() {
            return statusCode;
        }

        public boolean isRemote() {
            return remote;
        }

        public String getValue() {
            return value;
        }
    }
}
