/*
 * Checks the NotEmpty rule on a char array: null passes, an empty array fails. validate stores the
 * formatted message that getMessage returns.
 */
package unnamed;

public class CharArrayValidator
        implements Validator<NotEmpty, char[]> {
    private String errorMessage;


    @Override
    public void validate(String field, NotEmpty requir) {
        errorMessage = MessageUtils.formatMessage(requir, field);
    }

    @Override
    public boolean isValid(char[] value) {
        if (value == null) {
            return true;
        }
        return value.length > 0;
    }

    @Override
    public String getMessage() {
        return errorMessage;
    }


}
