/*
 * Applies NotEmpty to int arrays: validate stores the message built from the annotation, and
 * isValid fails only a non-null array with no elements.
 */
package unnamed;

public class IntArrayRule implements Validator<NotEmpty, int[]> {
    private String message;

    @Override
    public void validate(String val, NotEmpty ann) {
        message = MessageUtils.buildMessage(ann, val);
    }

    @Override
    public boolean isValid(int[] value) {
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
