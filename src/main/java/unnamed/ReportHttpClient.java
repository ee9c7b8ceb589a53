package unnamed;

import android.text.TextUtils;

import com.huawei.interactivemedia.commerce.core.https.model.BaseRequest;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Sends the commerce SDK's requests to its servers and reads the answers.
 * <p>
 * A request goes to its URL: method "0" (or method 0 given here) as a GET of the URL alone, any
 * other as a POST form of its fields marked {@link FormParam} (or {@link JsonKey} /
 * {@link FieldAlias}), under the annotation's name; string and number values are sent as they
 * are, other values as JSON. Fields marked {@link HeaderParam} go as headers and {@link JsonSkip}
 * fields are left out. The answer is read as the given class from JSON, or kept as text for
 * String.
 */
public final class ReportHttpClient {
    /**
     * Method of a request that is sent as a GET of its URL.
     */
    public static final int METHOD_GET = 0;

    /**
     * Method of a request whose fields are posted as a form.
     */
    public static final int METHOD_POST = 1;

    private static final String TAG = "ReportHttpClient";

    /**
     * Connect, read and write timeout of every request.
     */
    private static final long TIMEOUT_MS = 5000L;

    private static volatile OkHttpClient client;

    private ReportHttpClient() {
    }

    /**
     * Sends the request with the method it names.
     *
     * @param async true to send it on a background thread; false to send it on the calling thread,
     *     which then gets a finished task
     */
    public static <T> Task<T> send(BaseRequest request, Class<T> type, boolean async) {
        return send(request, type, methodOf(request), async);
    }

    public static <T> Task<T> send(BaseRequest request, Class<T> type, int method, boolean async) {
        if (async) {
            return TaskUtils.callInBackground(() -> execute(request, type, method));
        }
        return TaskUtils.call(() -> execute(request, type, method));
    }

    /**
     * Same as {@link #send(BaseRequest, Class, boolean)}.
     */
    public static <T> Task<T> sendAsync(BaseRequest request, Class<T> type, boolean async) {
        return send(request, type, async);
    }

    /**
     * Same as {@link #send(BaseRequest, Class, boolean)}.
     */
    public static <T> Task<T> sendRequest(BaseRequest request, Class<T> type, boolean async) {
        return send(request, type, async);
    }

    private static int methodOf(BaseRequest request) {
        return Integer.toString(METHOD_GET).equals(request.getMethod()) ? METHOD_GET : METHOD_POST;
    }

    private static OkHttpClient client() {
        if (client == null) {
            synchronized (ReportHttpClient.class) {
                if (client == null) {
                    client = new OkHttpClient.Builder()
                            .connectTimeout(TIMEOUT_MS, TimeUnit.MILLISECONDS)
                            .readTimeout(TIMEOUT_MS, TimeUnit.MILLISECONDS)
                            .writeTimeout(TIMEOUT_MS, TimeUnit.MILLISECONDS)
                            .build();
                }
            }
        }
        return client;
    }

    private static <T> T execute(BaseRequest request, Class<T> type, int method) throws IOException {
        if (request == null || TextUtils.isEmpty(request.getUrl())) {
            throw new IOException("request has no url");
        }
        Request.Builder builder = new Request.Builder().url(request.getUrl());
        for (Map.Entry<String, String> header : collect(request, true).entrySet()) {
            builder.header(header.getKey(), header.getValue());
        }
        if (method != METHOD_GET) {
            FormBody.Builder form = new FormBody.Builder();
            for (Map.Entry<String, String> param : collect(request, false).entrySet()) {
                form.add(param.getKey(), param.getValue());
            }
            builder.post(form.build());
        }
        try (Response response = client().newCall(builder.build()).execute()) {
            ResponseBody body = response.body();
            String text = body == null ? "" : body.string();
            if (!response.isSuccessful()) {
                throw new IOException("http " + response.code() + " from " + request.getUrl());
            }
            if (type == String.class) {
                return type.cast(text);
            }
            T result = JsonUtils2.parse(text, type);
            if (result == null) {
                throw new IOException("empty answer from " + request.getUrl());
            }
            return result;
        }
    }

    /**
     * The request's header fields (headers true) or form fields (false) with their values; null
     * values are left out.
     */
    private static Map<String, String> collect(BaseRequest request, boolean headers) {
        Map<String, String> values = new LinkedHashMap<>();
        for (Field field : fieldsOf(request.getClass())) {
            String name = headers ? headerName(field) : formName(field);
            if (name == null) {
                continue;
            }
            try {
                field.setAccessible(true);
                Object value = field.get(request);
                if (value != null) {
                    values.put(name, text(value));
                }
            } catch (IllegalAccessException e) {
                LogHolder.LOG.w(TAG, "cannot read field " + field.getName());
            }
        }
        return values;
    }

    private static List<Field> fieldsOf(Class<?> type) {
        List<Field> fields = new ArrayList<>();
        for (Class<?> current = type; current != null && current != Object.class; current = current.getSuperclass()) {
            for (Field field : current.getDeclaredFields()) {
                if (!Modifier.isStatic(field.getModifiers())) {
                    fields.add(field);
                }
            }
        }
        return fields;
    }

    private static String headerName(Field field) {
        HeaderParam header = field.getAnnotation(HeaderParam.class);
        return header == null ? null : header.value();
    }

    private static String formName(Field field) {
        if (field.isAnnotationPresent(JsonSkip.class) || field.isAnnotationPresent(HeaderParam.class)) {
            return null;
        }
        FormParam form = field.getAnnotation(FormParam.class);
        if (form != null) {
            return form.value();
        }
        JsonKey key = field.getAnnotation(JsonKey.class);
        if (key != null) {
            return TextUtils.isEmpty(key.value()) ? field.getName() : key.value();
        }
        FieldAlias alias = field.getAnnotation(FieldAlias.class);
        return alias == null ? null : alias.value();
    }

    private static String text(Object value) {
        if (value instanceof CharSequence || value instanceof Number || value instanceof Boolean) {
            return String.valueOf(value);
        }
        String json = MaskingJsonUtil.toJson(value);
        return json == null ? "" : json;
    }
}
