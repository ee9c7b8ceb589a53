/*
 * Checks that an Object array field is non-empty: a null array passes, a zero-length array fails,
 * and initialize builds the failure message once.
 */
package unnamed;

public class ArrayValidator implements Validator<NotEmpty, Object[]> {

    private String message;

    @Override
    public void initialize(String fieldName, NotEmpty fa) {
        message = MessageUtils.buildMessage(fa, fieldName);
    }

    @Override
    public boolean isValid(Object[] value) {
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
