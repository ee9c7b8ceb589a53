package unnamed;

/**
 * A value that is null fails.
 */
public class NotNullValidator implements Validator<NotNull, Object> {
    private String message;

    @Override
    public void validate(String fieldName, NotNull annotation) {
        message = MessageUtils.buildMessage(annotation, fieldName);
    }

    @Override
    public boolean isValid(Object value) {
        return value != null;
    }

    @Override
    public String getMessage() {
        return message;
    }
}
