/*
 * Maps a JSONObject through a JsonMapper built with a single value adapter. The plain adapter
 * replaces each StyleExpression.Binding with its stored value. The context adapter resolves each
 * StyleExpression against a DataContext. toJson applies the context form to the object given at
 * construction.
 */
package unnamed;

import androidx.annotation.NonNull;

import org.json.JSONObject;

public class JsonSerializer {
    private final JSONObject json;

    public JsonSerializer(JSONObject jSONObject) {
        this.json = jSONObject;
    }

    public static JSONObject toPlainJson(JSONObject jSONObject) {
        return new JsonMapper.Builder().addAdapter(new PlainValueAdapter()).build().map(jSONObject);
    }

    public static JSONObject toJsonWithContext(JSONObject jSONObject, DataContext dataContext) {
        return new JsonMapper.Builder().addAdapter(new ContextValueAdapter(dataContext)).build().map(jSONObject);
    }

    public JSONObject toJson(DataContext dataContext) {
        return toJsonWithContext(this.json, dataContext);
    }

    static class PlainValueAdapter implements JsonMapper.ValueAdapter {
        @Override
        public boolean adapt(@NonNull JsonMapper.JsonTarget jsonTarget, @NonNull String str, Object obj, @NonNull JSONObject jSONObject) {
            // Returning false leaves any value that is not a Binding unclaimed by this adapter.
            if (!(obj instanceof StyleExpression.Binding)) {
                return false;
            }
            // Put the converted value under the same key and return true to mark the value as
            // handled.
            jsonTarget.put(str, ((StyleExpression.Binding) obj).getValue());
            return true;
        }
    }

    static class ContextValueAdapter implements JsonMapper.ValueAdapter {
        private final DataContext context;

        ContextValueAdapter(DataContext dataContext) {
            this.context = dataContext;
        }

        @Override
        public boolean adapt(@NonNull JsonMapper.JsonTarget jsonTarget, @NonNull String str, Object obj, @NonNull JSONObject jSONObject) {
            if (!(obj instanceof StyleExpression)) {
                return false;
            }
            // The value is resolved against the context given at construction, so one adapter
            // instance serves a single DataContext.
            jsonTarget.put(str, ((StyleExpression) obj).resolve(this.context));
            return true;
        }
    }
}
