package unnamed;

/**
 * Null passes; a value passes when it lies in [min, max], both ends included.
 */
public class IntRangeValidator implements Validator<FieldRange, Integer> {
    private int min;
    private int max;
    private String message;

    @Override
    public void validate(String fieldName, FieldRange annotation) {
        min = annotation.min();
        max = annotation.max();
        message = MessageUtils.buildMessage(annotation, fieldName);
    }

    @Override
    public boolean isValid(Integer value) {
        if (value == null) {
            return true;
        }
        return value >= min && value <= max;
    }

    @Override
    public String getMessage() {
        return message;
    }
}
