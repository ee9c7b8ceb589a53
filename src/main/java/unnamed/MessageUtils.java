package unnamed;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.util.Arrays;

/**
 * Failure texts of the field validators: the constraint's own message when it gives one, else a
 * text built from the field name and the constraint's bounds.
 */
public final class MessageUtils {
    private MessageUtils() {
    }

    /**
     * @return message when it is not empty, else defaultMessage
     */
    public static String buildMessage(String message, String defaultMessage) {
        return message == null || message.isEmpty() ? defaultMessage : message;
    }

    public static String resolveMessage(String message, String defaultMessage) {
        return buildMessage(message, defaultMessage);
    }

    public static String buildMessage(Annotation annotation, String fieldName) {
        return buildMessage(messageOf(annotation), defaultMessage(annotation, fieldName));
    }

    public static String formatMessage(Annotation annotation, String fieldName) {
        return buildMessage(annotation, fieldName);
    }

    public static String buildAnnotationMessage(Annotation annotation, String fieldName) {
        return buildMessage(annotation, fieldName);
    }

    public static String getLengthMessage(Size annotation, String fieldName) {
        return buildMessage(annotation, fieldName);
    }

    public static String getMaxMessage(Max annotation, String fieldName) {
        return buildMessage(annotation, fieldName);
    }

    private static String messageOf(Annotation annotation) {
        try {
            Method method = annotation.annotationType().getMethod("message");
            Object value = method.invoke(annotation);
            return value instanceof String ? (String) value : null;
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }

    private static String defaultMessage(Annotation annotation, String fieldName) {
        if (annotation instanceof NotNull) {
            return fieldName + " can't be null";
        }
        if (annotation instanceof NotEmpty) {
            return fieldName + " can't be empty";
        }
        if (annotation instanceof Size) {
            Size length = (Size) annotation;
            return fieldName + " size must be between " + length.min() + " and " + length.max();
        }
        if (annotation instanceof Max) {
            return fieldName + " must <= " + ((Max) annotation).value();
        }
        if (annotation instanceof Min) {
            return fieldName + " must >= " + ((Min) annotation).value();
        }
        if (annotation instanceof FieldRange) {
            FieldRange range = (FieldRange) annotation;
            return fieldName + " must in [" + range.min() + ", " + range.max() + "]";
        }
        if (annotation instanceof In) {
            return fieldName + " must in strArr:" + Arrays.toString(((In) annotation).strArr());
        }
        if (annotation instanceof NotBlank) {
            return fieldName + " can't be blank";
        }
        if (annotation instanceof AssertTrue) {
            return fieldName + " must be true";
        }
        return fieldName + " is invalid";
    }
}
