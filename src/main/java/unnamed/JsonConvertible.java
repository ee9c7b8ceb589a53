package unnamed;

import org.json.JSONObject;

/**
 * Base of the beans that are filled from a JSON object and written back to one. Only fields
 * marked {@link JsonField} (or {@link JsonKey}, {@link FieldLabel}) take part; see
 * {@link JsonBeanCodec} for how values are converted.
 */
public class JsonConvertible implements JsonBean {
    /**
     * Sets each annotated field whose key the object holds; other fields keep their values.
     */
    public void fromJson(JSONObject jsonObject) {
        JsonBeanCodec.read(this, jsonObject);
    }
}
