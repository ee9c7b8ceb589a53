package unnamed;

/**
 * Reads a message from the map a script passed: its "method" and its "args".
 */
public class PayloadMapper {
    /**
     * @param map the script's object as a map
     * @return the message; null when the map names no method
     */
    public MessagePayload map(JsonMap map) {
        if (map == null) {
            return null;
        }
        String method = map.optString("method", null);
        if (method == null || method.isEmpty()) {
            return null;
        }
        return new MessagePayload(method, map.optMap("args"));
    }
}
