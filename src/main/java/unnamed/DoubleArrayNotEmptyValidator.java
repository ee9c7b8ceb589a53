package unnamed;

/**
 * Null passes; a double[] that is empty fails.
 */
public class DoubleArrayNotEmptyValidator implements Validator<NotEmpty, double[]> {
    private String message;

    @Override
    public void validate(String fieldName, NotEmpty annotation) {
        message = MessageUtils.buildMessage(annotation, fieldName);
    }

    @Override
    public boolean isValid(double[] value) {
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
