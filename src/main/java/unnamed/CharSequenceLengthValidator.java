/*
 * Checks a character sequence's length against the min and max of a Size annotation. validate must
 * run first, because it loads the bounds and the message that isValid and getMessage read.
 */
package unnamed;

import com.huawei.wisesecurity.kfs.exception.KfsValidationException;

/**
 * 校验Length注解验证器
 * Supports character sequence
 */
public class CharSequenceLengthValidator implements Validator<Size, CharSequence> {
    private String message;

    private int min;

    private int max;

    @Override
    public void validate(String fieldName, Size constraintAnnotation) throws KfsValidationException {
        RangeValidator.validateRange(constraintAnnotation);
        min = constraintAnnotation.min();
        max = constraintAnnotation.max();
        message = MessageUtils.getLengthMessage(constraintAnnotation, fieldName);
    }

    @Override
    public boolean isValid(CharSequence val) {
        // Null counts as valid, so only non-null values are length-checked.
        if (val == null) {
            return true;
        }
        int length = val.length();
        // Both bounds are inclusive: with min 2 and max 5, a length of 5 passes and 6 fails.
        return length >= min && length <= max;
    }

    @Override
    public String getMessage() {
        return message;
    }
}
