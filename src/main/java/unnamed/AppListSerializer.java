package unnamed;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.List;

/**
 * Writes a list of package names as a JSON string array, the form the local app list file is
 * read back in.
 */
public class AppListSerializer {

    /**
     * Null entries are written as empty strings.
     */
    public String serialize(List<String> appPkgs) throws JSONException {
        JSONArray array = new JSONArray();
        for (String pkg : appPkgs) {
            array.put(pkg == null ? "" : pkg);
        }
        return array.toString();
    }
}
