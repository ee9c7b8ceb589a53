// Stand-in for the network SDK's RestClient: a small working replacement that turns an annotated
// service interface into calls of an HttpClient.
package com.huawei.hms.network.restclient;

import com.huawei.hms.network.httpclient.HttpClient;
import com.huawei.hms.network.httpclient.Request;
import com.huawei.hms.network.httpclient.RequestBody;
import com.huawei.hms.network.httpclient.ResponseBody;
import com.huawei.hms.network.restclient.anno.Body;
import com.huawei.hms.network.restclient.anno.GET;
import com.huawei.hms.network.restclient.anno.HeaderMap;
import com.huawei.hms.network.restclient.anno.NetworkParameters;
import com.huawei.hms.network.restclient.anno.POST;
import com.huawei.hms.network.restclient.anno.Url;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Proxy;
import java.lang.reflect.Type;
import java.util.Map;

/**
 * Builds service objects: each method marked {@link GET} or {@link POST} returns a Submit of the
 * request its parameters describe ({@link Url}, {@link HeaderMap}, {@link Body},
 * {@link NetworkParameters}). A Submit of String reads the body as text; a Submit of ResponseBody
 * gives the raw body.
 */
public class RestClient {
    private static final String DEFAULT_BODY_TYPE = "application/json; charset=UTF-8";

    private final HttpClient httpClient;

    private final String baseUrl;

    RestClient(Builder builder) {
        this.httpClient = builder.httpClient != null ? builder.httpClient : new HttpClient.Builder().build();
        this.baseUrl = builder.baseUrl;
    }

    @SuppressWarnings("unchecked")
    public <T> T create(final Class<T> service) {
        return (T) Proxy.newProxyInstance(service.getClassLoader(), new Class<?>[] {service},
                (proxy, method, args) -> {
                    if (method.getDeclaringClass() == Object.class) {
                        return method.invoke(this, args);
                    }
                    return call(method, args == null ? new Object[0] : args);
                });
    }

    private String resolve(String url) {
        if (url == null || url.isEmpty()) {
            return baseUrl;
        }
        if (url.startsWith("http://") || url.startsWith("https://") || baseUrl == null) {
            return url;
        }
        return baseUrl.endsWith("/") || url.startsWith("/") ? baseUrl + url : baseUrl + "/" + url;
    }

    private Object call(Method method, Object[] args) {
        String httpMethod;
        String url;
        if (method.isAnnotationPresent(GET.class)) {
            httpMethod = "GET";
            url = method.getAnnotation(GET.class).value();
        } else if (method.isAnnotationPresent(POST.class)) {
            httpMethod = "POST";
            url = method.getAnnotation(POST.class).value();
        } else {
            throw new IllegalArgumentException("no request method on " + method.getName());
        }
        Request.Builder builder = new Request.Builder().method(httpMethod);
        Object body = null;
        String contentType = null;
        Annotation[][] annotations = method.getParameterAnnotations();
        for (int i = 0; i < annotations.length; i++) {
            for (Annotation annotation : annotations[i]) {
                Object arg = args[i];
                if (annotation instanceof Url) {
                    url = arg == null ? url : String.valueOf(arg);
                } else if (annotation instanceof HeaderMap && arg instanceof Map) {
                    for (Map.Entry<?, ?> entry : ((Map<?, ?>) arg).entrySet()) {
                        if (entry.getKey() != null && entry.getValue() != null) {
                            builder.addHeader(String.valueOf(entry.getKey()), String.valueOf(entry.getValue()));
                            if ("Content-Type".equalsIgnoreCase(String.valueOf(entry.getKey()))) {
                                contentType = String.valueOf(entry.getValue());
                            }
                        }
                    }
                } else if (annotation instanceof Body) {
                    body = arg;
                } else if (annotation instanceof NetworkParameters) {
                    builder.options(arg == null ? "" : String.valueOf(arg));
                }
            }
        }
        builder.url(resolve(url));
        if (body instanceof RequestBody) {
            builder.requestBody((RequestBody) body);
        } else if (body instanceof byte[]) {
            builder.requestBody(RequestBody.create(contentType != null ? contentType : DEFAULT_BODY_TYPE, (byte[]) body));
        } else if (body != null) {
            builder.requestBody(RequestBody.create(contentType != null ? contentType : DEFAULT_BODY_TYPE,
                    String.valueOf(body)));
        }
        Request request = builder.build();
        Type returnType = method.getGenericReturnType();
        Type bodyType = returnType instanceof ParameterizedType
                ? ((ParameterizedType) returnType).getActualTypeArguments()[0] : ResponseBody.class;
        if (bodyType == String.class) {
            return httpClient.newTextSubmit(request);
        }
        return httpClient.newSubmit(request);
    }

    public static class Builder {
        private HttpClient httpClient;

        private String baseUrl;

        public Builder httpClient(HttpClient client) {
            this.httpClient = client;
            return this;
        }

        public Builder baseUrl(String url) {
            this.baseUrl = url;
            return this;
        }

        public RestClient build() {
            return new RestClient(this);
        }
    }
}
