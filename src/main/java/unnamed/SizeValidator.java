/*
 * validate must run first: it checks the Size range and copies min, max and the message. isValid
 * then passes a null map or any map whose size lies within the inclusive bounds. For example, with
 * min 1 and max 3, size 3 passes and size 0 fails.
 */
package unnamed;

import com.huawei.wisesecurity.kfs.exception.KfsValidationException;

import java.util.Map;

/**
 * Validates the size of a map.
 */
public class SizeValidator implements Validator<Size, Map> {
    private int minSize;
    private int maxSize;
    private String message;

    @Override
    public void validate(String className, Size size) throws KfsValidationException {
        RangeValidator.validateRange(size);
        this.minSize = size.min();
        this.maxSize = size.max();
        this.message = MessageUtils.formatMessage(size, className);
    }

    @Override
    public boolean isValid(Map collection) {
        if (collection == null) {
            return true;
        }
        int size = collection.size();
        return size>= minSize && size <= maxSize;
    }

    @Override
    public String getMessage() {
        return message;
    }
}
