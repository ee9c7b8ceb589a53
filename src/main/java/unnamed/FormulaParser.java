package unnamed;

import com.huawei.flexiblelayout.parser.expr.ExprException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;

/**
 * Reads a JSON definition whose string values may be expressions between double braces: each
 * such value is parsed once into a {@link StyleExpression}, at any depth, and the result is a
 * serializer that writes the JSON out with the expressions evaluated.
 */
public class FormulaParser {
    private static final String TAG = "FormulaParser";

    FormulaParser() {
    }

    public JsonSerializer parse(JSONObject definition) {
        return new JsonSerializer(copy(definition));
    }

    private JSONObject copy(JSONObject source) {
        JSONObject target = new JSONObject();
        Iterator<String> keys = source.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            try {
                target.put(key, convert(source.opt(key)));
            } catch (JSONException e) {
                HiLog.warn(TAG, "cannot copy " + key);
            }
        }
        return target;
    }

    private Object convert(Object value) {
        if (value instanceof JSONObject) {
            return copy((JSONObject) value);
        }
        if (value instanceof JSONArray) {
            JSONArray source = (JSONArray) value;
            JSONArray target = new JSONArray();
            for (int i = 0; i < source.length(); i++) {
                target.put(convert(source.opt(i)));
            }
            return target;
        }
        if (value instanceof String && StyleExpression.isExpression((String) value)) {
            try {
                return new StyleExpression((String) value);
            } catch (ExprException e) {
                HiLog.warn(TAG, "parse " + value + " exception, msg = " + e.getMessage());
            }
        }
        return value;
    }

    public static class FormulaBuilder {
        public FormulaParser build() {
            return new FormulaParser();
        }
    }
}
