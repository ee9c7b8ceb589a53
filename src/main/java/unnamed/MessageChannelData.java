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
         * Reads a message back from the event data that {@link #toMap()} made; null when the data
         * names no method.
         */
        public static Builder2 fromMap(JsonMap map) {
            MessagePayload read = new PayloadMapper().map(map);
            if (read == null) {
                return null;
            }
            Object callback = map.get("callback");
            MessagePayload.Builder builder = new MessagePayload.Builder(read.getMethod()).args(read.getArgs());
            if (callback instanceof MessagePayload.Callback) {
                builder.callback((MessagePayload.Callback) callback);
            }
            Builder2 builder2 = new Builder2();
            builder2.setTarget(map.get("target"));
            builder2.setMessageChannelPayload(builder.build());
            return builder2;
        }

        public Object getTarget() {
            return target;
        }

        /**
         * The method the message asks for; null without a message.
         */
        public String getMethod() {
            return payload != null ? payload.getMethod() : null;
        }

        /**
         * The argument of that name as the given type; numbers are turned into the number type
         * asked for. Null when it is missing or of another type.
         */
        public <T> T getArgument(String name, Class<T> type) {
            if (payload == null || payload.getArgs() == null) {
                return null;
            }
            Object value = payload.getArgs().get(name);
            if (value instanceof Number) {
                Number number = (Number) value;
                if (type == Integer.class) {
                    return type.cast(number.intValue());
                }
                if (type == Float.class) {
                    return type.cast(number.floatValue());
                }
                if (type == Long.class) {
                    return type.cast(number.longValue());
                }
                if (type == Double.class) {
                    return type.cast(number.doubleValue());
                }
            }
            return type.isInstance(value) ? type.cast(value) : null;
        }

        /**
         * Acknowledges the message to its sender, when the sender asked for it.
         */
        public void onSuccess() {
            if (payload != null && payload.getCallback() != null) {
                payload.getCallback().onSuccess();
            }
        }

        /**
         * @return "method", "args", "callback" and "target" as event data
         */
        public JsonMap toMap() {
            JsonMap map = JsonUtils.newMap();
            if (payload != null) {
                map.put("method", payload.getMethod());
                if (payload.getArgs() != null) {
                    map.put("args", payload.getArgs());
                }
                if (payload.getCallback() != null) {
                    map.put("callback", payload.getCallback());
                }
            }
            if (target != null) {
                map.put("target", target);
            }
            return map;
        }
    }
}
