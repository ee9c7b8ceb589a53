package unnamed;

/**
 * A message sent over a channel: the name of the method it asks for and its arguments.
 */
public class MessagePayload {
    private final String method;

    private final JsonMap args;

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
}
