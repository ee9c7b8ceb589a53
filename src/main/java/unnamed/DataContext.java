package unnamed;

/**
 * What an expression is evaluated against: the data of the node being bound and the variables
 * set for the evaluation. Field names not found in the variables are looked up in the data.
 */
public class DataContext {
    private JsonObjectWrapper variables;

    /**
     * The data the expression's fields are read from.
     */
    public JsonObjectWrapper getData() {
        return JsonUtils.emptyJsonMap();
    }

    /**
     * The variables of the evaluation; empty unless set.
     */
    public JsonObjectWrapper getVariables() {
        if (variables == null) {
            variables = JsonUtils.newMap();
        }
        return variables;
    }

    public void setVariables(JsonObjectWrapper variables) {
        this.variables = variables;
    }

    /**
     * The value of a top-level name: a variable when there is one, else a field of the data.
     */
    public Object lookup(String name) {
        JsonObjectWrapper vars = getVariables();
        if (vars != null) {
            Object value = vars.get(name);
            if (value != null) {
                return value;
            }
        }
        JsonObjectWrapper data = getData();
        return data != null ? data.get(name) : null;
    }
}
