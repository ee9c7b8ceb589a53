package unnamed;

/**
 * Null passes; a short[] that is empty fails.
 */
public class ShortArrayNotEmptyValidator implements Validator<NotEmpty, short[]> {
    private String message;

    @Override
    public void validate(String fieldName, NotEmpty annotation) {
        message = MessageUtils.buildMessage(annotation, fieldName);
    }

    @Override
    public boolean isValid(short[] value) {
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
