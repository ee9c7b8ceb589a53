package unnamed;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The arguments of a service call given as JSON: an array gives them in order, an object by name
 * (and in the order of its keys). Values that are objects or arrays stay JSON text.
 */
public class JsonParameterProvider implements ParameterProvider {
    private final List<String> values = new ArrayList<>();

    private final JSONObject named;

    /**
     * @throws JSONException when the text is neither a JSON array nor a JSON object
     */
    public JsonParameterProvider(String json) throws JSONException {
        String text = json.trim();
        if (text.startsWith("[")) {
            JSONArray array = new JSONArray(text);
            for (int i = 0; i < array.length(); i++) {
                values.add(textOf(array.opt(i)));
            }
            named = new JSONObject();
        } else {
            named = new JSONObject(text);
            Iterator<String> keys = named.keys();
            while (keys.hasNext()) {
                values.add(textOf(named.opt(keys.next())));
            }
        }
    }

    private static String textOf(Object value) {
        return value == null || value == JSONObject.NULL ? null : value.toString();
    }

    @Override
    public int getParameterCount() {
        return values.size();
    }

    @Override
    public String getParameterAt(int index) {
        return index >= 0 && index < values.size() ? values.get(index) : null;
    }

    @Override
    public String getNamedParameter(String name) {
        return named.has(name) ? textOf(named.opt(name)) : null;
    }
}
