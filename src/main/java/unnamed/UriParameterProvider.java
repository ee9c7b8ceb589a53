package unnamed;

import java.util.Collections;
import java.util.List;

/**
 * The arguments of a service call taken from the query of its address, in order and by name.
 */
public class UriParameterProvider implements ParameterProvider {
    private final ServiceUri.Query query;

    private final List<String> values;

    public UriParameterProvider(ServiceUri uri) {
        this.query = uri == null ? null : uri.getQuery();
        this.values = query == null ? Collections.emptyList() : query.getValues();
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
        return query == null ? null : query.get(name);
    }
}
