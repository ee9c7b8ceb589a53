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
 * it leaves are walked in turn. Through the editor the visitor can replace the value it is given.
 */
public final class JsonWalker {
    private static final String TAG = "JsonWalker";

    private final Visitor visitor;
    private final boolean copy;

    private JsonWalker(Builder builder) {
        this.visitor = builder.visitor;
        this.copy = builder.copy;
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Walks the object and gives back the object walked: a copy unless the walker was told to
     * edit the object itself.
     */
    public JSONObject walk(JSONObject json) {
        if (json == null) {
            return null;
        }
        JSONObject target = json;
        if (copy) {
            try {
                target = new JSONObject(json.toString());
            } catch (JSONException e) {
                Logger4.warn(TAG, "cannot copy json");
                target = json;
            }
        }
        if (visitor != null) {
            walkObject(target);
        }
        return target;
    }

    private void walkObject(final JSONObject object) {
        List<String> keys = new ArrayList<>();
        Iterator<String> iterator = object.keys();
        while (iterator.hasNext()) {
            keys.add(iterator.next());
        }
        Editor editor = (key, value) -> {
            try {
                object.put(key, value);
            } catch (JSONException e) {
                Logger4.warn(TAG, "cannot put " + key);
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
        private boolean copy = true;

        public Builder setVisitor(Visitor visitor) {
            this.visitor = visitor;
            return this;
        }

        /**
         * Whether the walk works on a copy (true, the default) or edits the given object.
         */
        public Builder setOption(boolean copy) {
            this.copy = copy;
            return this;
        }

        public JsonWalker build() {
            return new JsonWalker(this);
        }
    }
}
