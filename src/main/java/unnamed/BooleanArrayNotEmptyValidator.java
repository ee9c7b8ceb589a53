package unnamed;

/**
 * Null passes; a boolean[] that is empty fails.
 */
public class BooleanArrayNotEmptyValidator implements Validator<FieldMessage2, boolean[]> {
    private String message;

    @Override
    public void validate(String fieldName, FieldMessage2 annotation) {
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
