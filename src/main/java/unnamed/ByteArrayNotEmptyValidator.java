package unnamed;

/**
 * Null passes; a byte[] that is empty fails.
 */
public class ByteArrayNotEmptyValidator implements Validator<NotEmpty, byte[]> {
    private String message;

    @Override
    public void validate(String fieldName, NotEmpty annotation) {
        message = MessageUtils.buildMessage(annotation, fieldName);
    }

    @Override
    public boolean isValid(byte[] value) {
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
