package unnamed;

import org.json.JSONObject;

/**
 * A filter of layout data: each top-level layout object passes through the parser's filters, in
 * order, before it is parsed.
 */
public interface LocaleItem {
    /**
     * @param layout a layout object about to be parsed
     * @return the object to parse (the same one or another), or null to leave it out
     */
    JSONObject filter(JSONObject layout);
}
