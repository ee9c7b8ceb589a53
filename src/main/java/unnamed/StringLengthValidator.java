/*
 * Checks a string's length against the LengthRange bounds read in initialize, both inclusive, and
 * records why the last failure happened.
 */
package unnamed;

import com.huawei.wisesecurity.kfs.exception.KfsValidationException;

public class StringLengthValidator implements Validator<LengthRange, String> {
    private String message;
    private String fieldName;
    private int min;
    private int max;

    @Override
    public void initialize(String fieldName, LengthRange constraintAnnotation)
            throws KfsValidationException {
        this.min = constraintAnnotation.min();
        this.max = constraintAnnotation.max();
        this.fieldName = fieldName;
    }

    @Override
    public boolean isValid(String validateValue) {

        // Only failures set message, so after a success getMessage still returns the previous
        // failure text, or null if none has occurred.
        if (validateValue == null) {
            this.message = this.fieldName + " is null";
            return false;
        }
        if (validateValue.length() < this.min) {
            this.message = this.fieldName + " length must >= " + this.min;
            return false;
        }
        // E.g. with min 2 and max 5, "abcdef" fails here, while "ab" and "abcde" pass.
        if (validateValue.length() > this.max) {
            this.message = this.fieldName + " length must <= " + this.max;
            return false;
        }
        return true;
    }

    @Override
    public String getMessage() {
        return message;
    }
}
