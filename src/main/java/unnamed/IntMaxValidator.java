package unnamed;

/**
 * Null passes; a value passes when it is at most the annotation's value.
 */
public class IntMaxValidator implements Validator<Max, Integer> {
    private long maxValue;
    private String message;

    @Override
    public void validate(String fieldName, Max annotation) {
        maxValue = annotation.value();
        message = MessageUtils.buildMessage(annotation, fieldName);
    }

    @Override
    public boolean isValid(Integer value) {
        if (value == null) {
            return true;
        }
        return value.longValue() <= maxValue;
    }

    @Override
    public String getMessage() {
        return message;
    }
}
