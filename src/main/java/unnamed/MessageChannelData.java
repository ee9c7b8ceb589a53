package unnamed;

/**
 * The data of an event published with a target: the message and the object it is meant for.
 */
public final class MessageChannelData {
    private MessageChannelData() {
    }

    /**
     * Gathers the message and its target; {@link #toMap()} gives the event data that is fired.
     */
    public static class Builder2 {
        private Object target;

        private MessagePayload payload;

        public void setTarget(Object target) {
            this.target = target;
        }

        public void setMessageChannelPayload(MessagePayload payload) {
            this.payload = payload;
        }

        /**
         * @return "method", "args" and "target" as event data
         */
        public JsonMap toMap() {
            JsonMap map = JsonUtils.newMap();
            if (payload != null) {
                map.put("method", payload.getMethod());
                if (payload.getArgs() != null) {
                    map.put("args", payload.getArgs());
                }
            }
            if (target != null) {
                map.put("target", target);
            }
            return map;
        }
    }
}
