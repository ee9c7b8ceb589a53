package unnamed;

/**
 * Null passes; a byte[] that is empty fails.
 */
public class ByteArrayNotEmptyValidator implements Validator<FieldMessage2, byte[]> {
    private String message;

    @Override
    public void validate(String fieldName, FieldMessage2 annotation) {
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
