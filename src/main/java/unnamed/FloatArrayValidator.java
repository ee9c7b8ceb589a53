/*
 * Checks a NotEmpty constraint on a float array; its error message is built once in initialize.
 */
package unnamed;

public class FloatArrayValidator implements Validator<NotEmpty, float[]> {
    private String message;

    @Override
    public void initialize(String fieldName, NotEmpty constraintAnnotation) {
        this.message = MessageUtils.buildMessage(constraintAnnotation, fieldName);
    }

    @Override
    public boolean isValid(float[] validateValue) {
        // A null array passes; only a zero-length array fails.
        if (validateValue == null) {
          return true;
        }
        return validateValue.length > 0;
    }

    @Override
    public String getMessage() {
        return message;
    }
}
