package unnamed;

public class LongArrayValidator implements Validator<FieldMessage2, long[]> {
    private String message;

    @Override
    public void initialize(final String field, final FieldMessage2 annotation) {
        message = MessageUtils.buildAnnotationMessage(annotation, field);
    }

    @Override
    public boolean validate(long[] longs) {
        // Null passes; an empty array fails; any non-empty array passes whatever its contents.
        if (longs == null) {
            return true;
        }
        return longs.length > 0;
    }

    @Override
    public String getMessage() {
        return message;
    }
}
