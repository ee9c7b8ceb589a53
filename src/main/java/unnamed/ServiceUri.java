package unnamed;

import android.net.Uri;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A service address: {@code scheme://module/service[/action][?query]}, e.g.
 * {@code ui://DetailPage/detailPageActivity?detailPageId=7} or {@code api://Pay/order/create?a=1}.
 */
public final class ServiceUri {
    private final String scheme;

    private final String moduleName;

    private final String serviceName;

    private final String action;

    private final Query query;

    private ServiceUri(String scheme, String moduleName, String serviceName, String action, Query query) {
        this.scheme = scheme;
        this.moduleName = moduleName;
        this.serviceName = serviceName;
        this.action = action;
        this.query = query;
    }

    /**
     * The address in the text; null when it has no scheme, module or service.
     */
    public static ServiceUri parse(String text) {
        if (TextUtils.isEmpty(text)) {
            return null;
        }
        Uri uri = Uri.parse(text);
        List<String> segments = uri.getPathSegments();
        if (TextUtils.isEmpty(uri.getScheme()) || TextUtils.isEmpty(uri.getHost()) || segments.isEmpty()) {
            return null;
        }
        String action = segments.size() > 1 ? segments.get(1) : null;
        Query query = uri.getEncodedQuery() == null ? null : new Query(uri);
        return new ServiceUri(uri.getScheme(), uri.getHost(), segments.get(0), action, query);
    }

    public String getScheme() {
        return scheme;
    }

    public String getModuleName() {
        return moduleName;
    }

    public String getServiceName() {
        return serviceName;
    }

    /**
     * The method to call on the service; null when the address names none.
     */
    public String getAction() {
        return action;
    }

    /**
     * The query of the address; null when it has none.
     */
    public Query getQuery() {
        return query;
    }

    /**
     * The query parameters of a service address.
     */
    public static final class Query {
        private final Uri uri;

        Query(Uri uri) {
            this.uri = uri;
        }

        /**
         * Parameter names in their order (each once).
         */
        public List<String> getNames() {
            return new ArrayList<>(uri.getQueryParameterNames());
        }

        /**
         * The decoded value of the parameter; null when absent.
         */
        public String get(String name) {
            return uri.getQueryParameter(name);
        }

        /**
         * The parameters as a JSON object of text values.
         */
        public String getData() {
            JSONObject data = new JSONObject();
            for (String name : getNames()) {
                try {
                    data.put(name, get(name));
                } catch (JSONException e) {
                    Logger.w("ServiceUri", "skip query parameter " + name);
                }
            }
            return data.toString();
        }

        public List<String> getValues() {
            List<String> values = new ArrayList<>();
            for (String name : getNames()) {
                values.add(get(name));
            }
            return Collections.unmodifiableList(values);
        }
    }
}
