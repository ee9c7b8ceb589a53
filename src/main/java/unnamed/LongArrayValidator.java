/*
 * Checks a long array under NotEmpty: null counts as valid, an empty array fails, and initialize
 * builds the message from the annotation and field name.
 */
package unnamed;

public class LongArrayValidator implements Validator<NotEmpty, long[]> {
    private String message;

    @Override
    public void initialize(final String field, final NotEmpty annotation) {
        message = MessageUtils.buildAnnotationMessage(annotation, field);
    }

    @Override
    public boolean validate(long[] longs) {
        if (longs == null) {
            return true;
        }
        // E.g. new long[0] fails, while new long[]{7} passes.
        return longs.length > 0;
    }

    @Override
    public String getMessage() {
        return message;
    }
}
