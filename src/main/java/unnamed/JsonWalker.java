package unnamed;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Walks the values of a JSON object, depth first, handing each one to a visitor. A value the
 * visitor takes (it returns true) is not walked into; objects, and objects inside arrays, that
 * it leaves are walked in turn. Unless the walker is read-only (the default), the visitor can
 * replace the value it is given through the editor; the object is edited in place.
 */
public final class JsonWalker {
    private static final String TAG = "JsonWalker";

    private final Visitor visitor;
    private final boolean readOnly;

    private JsonWalker(Builder builder) {
        this.visitor = builder.visitor;
        this.readOnly = builder.readOnly;
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Walks the object and gives it back.
     */
    public JSONObject walk(JSONObject json) {
        if (json != null && visitor != null) {
            walkObject(json);
        }
        return json;
    }

    private void walkObject(final JSONObject object) {
        List<String> keys = new ArrayList<>();
        Iterator<String> iterator = object.keys();
        while (iterator.hasNext()) {
            keys.add(iterator.next());
        }
        Editor editor = (key, value) -> {
            if (readOnly) {
                HiLog.warn(TAG, "read-only walk, " + key + " not replaced");
                return;
            }
            try {
                object.put(key, value);
            } catch (JSONException e) {
                HiLog.warn(TAG, "cannot put " + key);
            }
        };
        for (String key : keys) {
            Object value = object.opt(key);
            if (visitor.visit(editor, key, value, object)) {
                continue;
            }
            if (value instanceof JSONObject) {
                walkObject((JSONObject) value);
            } else if (value instanceof JSONArray) {
                walkArray((JSONArray) value);
            }
        }
    }

    private void walkArray(JSONArray array) {
        for (int i = 0; i < array.length(); i++) {
            Object element = array.opt(i);
            if (element instanceof JSONObject) {
                walkObject((JSONObject) element);
            } else if (element instanceof JSONArray) {
                walkArray((JSONArray) element);
            }
        }
    }

    /**
     * Replaces values of the object being walked; a null value removes the key.
     */
    public interface Editor {
        void put(String key, Object value);
    }

    public interface Visitor {
        /**
         * @return true when the visitor took the value, so that it is not walked into
         */
        boolean visit(Editor editor, String key, Object value, JSONObject parent);
    }

    public static class Builder {
        private Visitor visitor;
        private boolean readOnly = true;

        public Builder setVisitor(Visitor visitor) {
            this.visitor = visitor;
            return this;
        }

        /**
         * Whether the walk is read-only (true, the default) or the visitor may edit the object.
         */
        public Builder setOption(boolean readOnly) {
            this.readOnly = readOnly;
            return this;
        }

        public JsonWalker build() {
            return new JsonWalker(this);
        }
    }
}
