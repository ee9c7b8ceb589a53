package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A card template as resolved for the engine: its name, version and group, the card type it
 * serves, its category ("combo" for a card put together from other cards), the layout id it is
 * registered under and its data (for a combo card, the block of cards it is made of).
 */
public class ResolvedValue {
    private static final String TAG = "ResolvedValue";

    private final String name;
    private final int version;
    private final String group;
    private final String type;
    private final String category;
    private final String layoutId;
    private final Object data;

    private ResolvedValue(Builder builder) {
        this.name = builder.name;
        this.version = builder.version;
        this.group = builder.group;
        this.type = builder.type;
        this.category = builder.category;
        this.layoutId = builder.layoutId;
        this.data = builder.data;
    }

    public String getName() {
        return name;
    }

    public int getVersion() {
        return version;
    }

    public String getGroup() {
        return group;
    }

    public String getType() {
        return type;
    }

    public String getCategory() {
        return category;
    }

    public String getLayoutId() {
        return layoutId;
    }

    public Object getData() {
        return data;
    }

    public static class Builder {
        private String name;
        private int version;
        private String group;
        private String type;
        private String category;
        private String layoutId;
        private Object data;

        public Builder() {
        }

        /**
         * A builder of the template with the name.
         */
        public static Builder create(String name) {
            Builder builder = new Builder();
            builder.name = name;
            return builder;
        }

        /**
         * A builder filled from a card's JSON: its "name", "version" and "group". JSON that
         * cannot be read leaves them unset.
         */
        public static Builder from(String json) {
            Builder builder = new Builder();
            try {
                JSONObject object = new JSONObject(json);
                builder.name = object.optString("name", null);
                builder.version = object.optInt("version", 0);
                builder.group = object.optString("group", null);
            } catch (JSONException e) {
                HiLog.warn(TAG, "card json cannot be read: " + e.getMessage());
            }
            return builder;
        }

        public Builder version(int version) {
            this.version = version;
            return this;
        }

        public Builder type(String type) {
            this.type = type;
            return this;
        }

        public Builder category(String category) {
            this.category = category;
            return this;
        }

        public Builder layoutId(String layoutId) {
            this.layoutId = layoutId;
            return this;
        }

        public Builder data(Object data) {
            this.data = data;
            return this;
        }

        public ResolvedValue build() {
            return new ResolvedValue(this);
        }
    }
}
