package unnamed;

/**
 * Null passes; a text passes when it holds a character that is not white space.
 */
public class NotBlankValidator implements Validator<NotBlank, CharSequence> {
    private String message;

    @Override
    public void validate(String fieldName, NotBlank annotation) {
        message = MessageUtils.buildMessage(annotation, fieldName);
    }

    @Override
    public boolean isValid(CharSequence value) {
        if (value == null) {
            return true;
        }
        for (int i = 0; i < value.length(); i++) {
            if (!Character.isWhitespace(value.charAt(i))) {
                return true;
            }
        }
        return false;
    }

    @Override
    public String getMessage() {
        return message;
    }
}
