package unnamed;

/**
 * Null passes; a set value must be true.
 */
public class AssertTrueValidator implements Validator<AssertTrue, Boolean> {
    private String message;

    @Override
    public void validate(String fieldName, AssertTrue annotation) {
        message = MessageUtils.buildMessage(annotation, fieldName);
    }

    @Override
    public boolean isValid(Boolean value) {
        if (value == null) {
            return true;
        }
        return value;
    }

    @Override
    public String getMessage() {
        return message;
    }
}
