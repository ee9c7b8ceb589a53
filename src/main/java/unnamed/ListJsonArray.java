package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * A writable JSON array kept in a list. Nested JSONObject/JSONArray values are converted when
 * read.
 */
public class ListJsonArray implements JsonArray {
    private final List<Object> list;

    public ListJsonArray() {
        this(new ArrayList<>());
    }

    public ListJsonArray(List<Object> list) {
        this.list = list != null ? list : new ArrayList<>();
    }

    @Override
    public Object get(int index) {
        if (index < 0 || index >= list.size()) {
            return null;
        }
        Object value = list.get(index);
        Object converted = JsonUtils.convert(value);
        if (converted != value) {
            list.set(index, converted);
        }
        return converted;
    }

    @Override
    public int size() {
        return list.size();
    }

    @Override
    public boolean isEmpty() {
        return list.isEmpty();
    }

    @Override
    public JsonArray optArray(int index) {
        Object value = get(index);
        return value instanceof JsonArray ? (JsonArray) value : null;
    }

    @Override
    public JsonMap optMap(int index) {
        Object value = get(index);
        return value instanceof JsonMap ? (JsonMap) value : null;
    }

    @Override
    public boolean optBoolean(int index) {
        return optBoolean(index, false);
    }

    @Override
    public boolean optBoolean(int index, boolean defaultValue) {
        Boolean value = JsonUtils.booleanOf(get(index));
        return value != null ? value : defaultValue;
    }

    @Override
    public double optDouble(int index) {
        return optDouble(index, Double.NaN);
    }

    @Override
    public double optDouble(int index, double defaultValue) {
        Number number = JsonUtils.numberOf(get(index));
        return number != null ? number.doubleValue() : defaultValue;
    }

    @Override
    public int optInt(int index) {
        return optInt(index, 0);
    }

    @Override
    public int optInt(int index, int defaultValue) {
        Number number = JsonUtils.numberOf(get(index));
        return number != null ? number.intValue() : defaultValue;
    }

    @Override
    public long optLong(int index) {
        return optLong(index, 0L);
    }

    @Override
    public long optLong(int index, long defaultValue) {
        Number number = JsonUtils.numberOf(get(index));
        return number != null ? number.longValue() : defaultValue;
    }

    @Override
    public String optString(int index) {
        return optString(index, "");
    }

    @Override
    public String optString(int index, String defaultValue) {
        Object value = get(index);
        return value != null ? JsonUtils.stringOf(value) : defaultValue;
    }

    @Override
    public JsonArray add(Object value) {
        list.add(value);
        return this;
    }

    @Override
    public JsonArray set(int index, Object value) {
        while (list.size() <= index) {
            list.add(null);
        }
        list.set(index, value);
        return this;
    }

    @Override
    public Object remove(int index) {
        return index >= 0 && index < list.size() ? list.remove(index) : null;
    }

    @Override
    public String toString() {
        return JsonUtils.stringOf(this);
    }
}
