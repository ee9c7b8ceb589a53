package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Mutable holder for a single name; null is stored as given.
 */
public class NameHolder {
	private String name;

	public NameHolder(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public void setName(final String name) {
		this.name = name;
	}

	/**
	 * The holder as a JSON object with its name, e.g. {"name":"general"}.
	 */
	public String toJsonString() {
		JSONObject object = new JSONObject();
		try {
			object.put("name", name);
		} catch (JSONException e) {
			return "{}";
		}
		return object.toString();
	}
}
