package unnamed;

import com.huawei.wisesecurity.kfs.exception.KfsValidationException;

/**
 * Null passes; a double[] passes when its length lies in [min, max], both ends included.
 */
public class DoubleArrayLengthValidator implements Validator<Size, double[]> {
    private int min;
    private int max;
    private String message;

    @Override
    public void validate(String fieldName, Size annotation) throws KfsValidationException {
        RangeValidator.validateRange(annotation);
        min = annotation.min();
        max = annotation.max();
        message = MessageUtils.buildMessage(annotation, fieldName);
    }

    @Override
    public boolean isValid(double[] value) {
        if (value == null) {
            return true;
        }
        return value.length >= min && value.length <= max;
    }

    @Override
    public String getMessage() {
        return message;
    }
}
