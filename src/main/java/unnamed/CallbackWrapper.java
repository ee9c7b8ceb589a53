/*
 * Holds a CallHandler and passes it a string-carrying Payload on invoke, returning its result, or
 * null when no handler was given.
 */
package unnamed;

public final class CallbackWrapper {
    private final CallHandler callback;

    private CallbackWrapper(CallHandler callback) {
        this.callback = callback;
    }

    public static CallbackWrapper of(CallHandler callback) {
        return new CallbackWrapper(callback);
    }

    public Object invoke(CallbackWrapper.Payload data) {
        return null != callback ? callback.call(data) : null;
    }

    public static class Payload {
        private final String value;

        public Payload(String value) {
            this.value = value;
        }

        String getValue() {
            return value;
        }
    }
}
