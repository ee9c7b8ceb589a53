package unnamed;

/**
 * A message sent over a channel: the name of the method it asks for and its arguments.
 */
public class MessagePayload {
    private final String method;

    private final JsonMap args;

    private Callback callback;

    public MessagePayload(String method, JsonMap args) {
        this.method = method;
        this.args = args;
    }

    public String getMethod() {
        return method;
    }

    public JsonMap getArgs() {
        return args;
    }

    /**
     * Told when the receiver acknowledges the message; null when the sender waits for nothing.
     */
    public Callback getCallback() {
        return callback;
    }

    /**
     * Told by the receiver of a message that it was handled.
     */
    public interface Callback {
        void onSuccess();
    }

    /**
     * Builds a message: its method, then optionally its arguments and the acknowledgment callback.
     */
    public static class Builder {
        private final String method;

        private JsonMap args;

        private Callback callback;

        public Builder(String method) {
            this.method = method;
        }

        public Builder args(JsonMap args) {
            this.args = args;
            return this;
        }

        public Builder callback(Callback callback) {
            this.callback = callback;
            return this;
        }

        public MessagePayload build() {
            MessagePayload payload = new MessagePayload(method, args);
            payload.callback = callback;
            return payload;
        }
    }
}
