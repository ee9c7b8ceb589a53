package unnamed;

import com.huawei.wisesecurity.kfs.exception.KfsValidationException;

import java.util.Collection;

/**
 * a validator to validate the collection size.
 *
 */
public class CollectionSizeValidator implements Validator<Size, java.util.Collection> {
    private String message;
    private int minSize;
    private int maxSize;

    /**
     * This must run before isValid. Until then both bounds are 0, so only empty collections pass.
     */
    @Override
    public void initialize(String field, Size hv) throws KfsValidationException {
        RangeValidator.validateRange(hv);
        minSize = hv.min();
        maxSize = hv.max();
        message = MessageUtils.buildMessage(hv, field);
    }

    @Override
    public boolean isValid(Collection target) {
        // Null counts as valid, which leaves rejecting null to a separate constraint.
        if (target == null) {
            return true;
        }
        int size = target.size();
        // Both bounds are inclusive: min 1 and max 3 accept sizes 1, 2 and 3.
        return size >= minSize && size <= maxSize;
    }

    /**
     * Get the error message for the field if the validation failed.
     *
     * @return message of this field.
     */
    @Override
    public String getMessage() {
        return message;
    }
}
