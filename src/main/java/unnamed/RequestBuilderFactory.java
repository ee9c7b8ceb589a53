package unnamed;

import android.text.TextUtils;

import com.huawei.interactivemedia.commerce.core.https.model.BaseRequest;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

import okhttp3.Request;

/**
 * Turns a request object into the okhttp request that a {@link RequestMethod} starts from: the
 * request's URL and its fields marked {@link HeaderParam} as headers. The method and body are
 * added by the request method.
 */
public final class RequestBuilderFactory {
    private static final String TAG = "RequestBuilderFactory";

    private RequestBuilderFactory() {
    }

    /**
     * @param request a {@link BaseRequest} with a URL, or an okhttp {@link Request}
     * @throws IllegalArgumentException for anything else, or a request without a URL
     */
    public static Request create(Object request) {
        if (request instanceof Request) {
            return (Request) request;
        }
        if (!(request instanceof BaseRequest) || TextUtils.isEmpty(((BaseRequest) request).getUrl())) {
            throw new IllegalArgumentException("request without url: " + request);
        }
        Request.Builder builder = new Request.Builder().url(((BaseRequest) request).getUrl());
        for (Class<?> type = request.getClass(); type != null && type != Object.class; type = type.getSuperclass()) {
            for (Field field : type.getDeclaredFields()) {
                HeaderParam header = field.getAnnotation(HeaderParam.class);
                if (header == null || Modifier.isStatic(field.getModifiers())) {
                    continue;
                }
                try {
                    field.setAccessible(true);
                    Object value = field.get(request);
                    if (value != null) {
                        builder.header(header.value(), String.valueOf(value));
                    }
                } catch (IllegalAccessException e) {
                    MagazineCommonLog.INSTANCE.d(TAG, "cannot read header " + field.getName());
                }
            }
        }
        return builder.build();
    }
}
