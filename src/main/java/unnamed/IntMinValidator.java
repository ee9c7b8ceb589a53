package unnamed;

/**
 * Null passes; a value passes when it is at least the annotation's value.
 */
public class IntMinValidator implements Validator<Min, Integer> {
    private long minValue;
    private String message;

    @Override
    public void validate(String fieldName, Min annotation) {
        minValue = annotation.value();
        message = MessageUtils.buildMessage(annotation, fieldName);
    }

    @Override
    public boolean isValid(Integer value) {
        if (value == null) {
            return true;
        }
        return value.longValue() >= minValue;
    }

    @Override
    public String getMessage() {
        return message;
    }
}
