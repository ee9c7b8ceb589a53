package unnamed;

/**
 * Null passes; a CharSequence that is empty fails.
 */
public class CharSequenceNotEmptyValidator implements Validator<NotEmpty, CharSequence> {
    private String message;

    @Override
    public void validate(String fieldName, NotEmpty annotation) {
        message = MessageUtils.buildMessage(annotation, fieldName);
    }

    @Override
    public boolean isValid(CharSequence value) {
        if (value == null) {
            return true;
        }
        return value.length() > 0;
    }

    @Override
    public String getMessage() {
        return message;
    }
}
