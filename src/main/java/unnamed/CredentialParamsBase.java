package unnamed;

import java.util.LinkedHashMap;

/**
 * The fields of one analytics event of the key framework, in the order they were put. Subclasses
 * name the module and the call the event is about and add their own fields.
 */
public class CredentialParamsBase {
    protected final LinkedHashMap<String, String> params = new LinkedHashMap<>();

    /** The module the event comes from; empty unless a subclass names it. */
    public String getModuleName() {
        return "";
    }

    /** The call the event is about; empty unless a subclass names it. */
    public String getApiName() {
        return "";
    }

    /**
     * The event's fields: the module and call names, then the fields put by the subclass.
     */
    public LinkedHashMap<String, String> getEventData() {
        LinkedHashMap<String, String> data = new LinkedHashMap<>();
        data.put("module", getModuleName());
        data.put("apiName", getApiName());
        data.putAll(params);
        return data;
    }
}
