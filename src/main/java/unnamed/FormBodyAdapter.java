/*
 * Turns a request object into an OkHttp form body by reflection. toRequestBody walks the class
 * chain, addAnnotatedField resolves each annotated field's form name, and getFieldValue opens the
 * field and converts its value to text by type. Numbers and booleans go through String.valueOf
 * with defaults for null, strings are sent as they are, and everything else becomes JSON. A field
 * whose read or JSON conversion fails is logged and left out, while the remaining fields are still
 * added.
 */
package unnamed;

import java.lang.reflect.Field;
import java.security.AccessController;
import java.security.PrivilegedAction;

import okhttp3.FormBody;
import okhttp3.RequestBody;

import org.json.JSONException;

/**
 * Builds a form body from the request's fields annotated with JsonKey. It covers the
 * request's own class first, then each superclass up to Object.
 */
public class  FormBodyAdapter<HttpsRequest> implements Converter<HttpsRequest, RequestBody> {

    private static final String TAG = "StringRequestAdapter";

    private void addAnnotatedField(Field field, FormBody.Builder builder, HttpsRequest httpsRequest) {
        String encodedInfo;
        try {
            String fieldName = field.getAnnotation(JsonKey.class).value();
            // An empty annotation value falls back to the Java field name, so @JsonKey("") on
            // pageSize sends the name pageSize.
            if (fieldName == null || fieldName.isEmpty()) fieldName = field.getName();

            encodedInfo = getFieldValue(field, httpsRequest);
            // add takes name and value as plain text, so the builder percent-encodes
            // them.
            builder.add(fieldName,encodedInfo);
        } catch (IllegalAccessException accEx) {
            // Failures here only log, so the body is still built without this field.
            MagazineCommonLog.INSTANCE.d(TAG, accEx.getMessage());
        } catch (JSONException e) {
            MagazineCommonLog.INSTANCE.d(TAG, e.getMessage());
        }
    }

    private String getFieldValue(Field field , HttpsRequest httpsRequest) throws IllegalAccessException, JSONException {
        if (!field.isAccessible()) {
            // Opens the field inside doPrivileged before field.get runs; without it, reading a
            // private field would throw IllegalAccessException.
            AccessController.doPrivileged(
                    new PrivilegedAction() {
                        @Override
                        public String run() {
                            field.setAccessible(true);
                            return null;
                        }
                    });
        }

        String encodedInfo;
        Class<?> fieldClass = field.getType();
        Object fieldValueObject = field.get(httpsRequest);
        // Only int, double, float, boolean and long, their boxes, and String have their own
        // branch; short, byte, char and every other type go to JSON.
        if (isIntType(fieldClass)) {
            encodedInfo = fieldValueObject != null ? String.valueOf(fieldValueObject) : "0";
        } else if (isFloatingType(fieldClass)) {
            encodedInfo = fieldValueObject != null ? String.valueOf(fieldValueObject) : "0";
        } else if (isBooleanType(fieldClass)) {
            encodedInfo = fieldValueObject == null ? "false" : String.valueOf(fieldValueObject);
        } else if (isLongType(fieldClass)) {
            encodedInfo = fieldValueObject != null ? String.valueOf(fieldValueObject) : "0";
        } else if (fieldClass == String.class) {
            // A null String is sent as the four-letter text null, not as an empty value.
            encodedInfo = fieldValueObject == null ? "null" : String.valueOf(fieldValueObject);
        }else {
            encodedInfo = new JsonBuilder().toJson(field.get(httpsRequest));
        }
        return encodedInfo;
    }

    private static boolean isBooleanType(Class<?> cls) {
        return cls == boolean.class || cls == Boolean.class;
    }

    private static boolean isFloatingType(Class<?> cls) {
        return cls == double.class || cls == Double.class || cls == float.class || cls == Float.class;
    }

    private static boolean isIntType(Class<?> cls) {
        return cls == int.class || cls == Integer.class;
    }

    private static boolean isLongType(Class<?> cls) {
        return cls == long.class || cls == Long.class;
    }

    @Override
    public RequestBody toRequestBody(final HttpsRequest httpsRequest) {
        FormBody.Builder builder = new FormBody.Builder();
        Class cls = httpsRequest.getClass();

        Class<?> parentClass = cls;
        // The do-while scans the request's own class before any test and stops once the next
        // superclass is Object, so Object itself is never scanned.
        do {
            Field[] fields = parentClass.getDeclaredFields();
            if (fields.length > 0) {
                for (Field field : fields) {
                    if (field.isAnnotationPresent(JsonKey.class)) {
                        addAnnotatedField(field, builder,httpsRequest);
                    }
                }
            }

            parentClass = parentClass.getSuperclass();
        } while (parentClass != Object.class);

        return builder.build();
    }
}
