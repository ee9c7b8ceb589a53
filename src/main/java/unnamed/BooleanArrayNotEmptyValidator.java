package unnamed;

/**
 * Null passes; a boolean[] that is empty fails.
 */
public class BooleanArrayNotEmptyValidator implements Validator<NotEmpty, boolean[]> {
    private String message;

    @Override
    public void validate(String fieldName, NotEmpty annotation) {
        message = MessageUtils.buildMessage(annotation, fieldName);
    }

    @Override
    public boolean isValid(boolean[] value) {
        if (value == null) {
            return true;
        }
        return value.length > 0;
    }

    @Override
    public String getMessage() {
        return message;
    }
}
