/*
 * Checks a Size in order: min non-negative, max non-negative, and max not below min, throwing
 * KfsValidationException at the first failure. Equal bounds pass; min 5 with max 3 fails.
 */
package unnamed;

import com.huawei.wisesecurity.kfs.exception.KfsValidationException;

public class RangeValidator {
    public static void validateRange(Size stringLength)
        throws KfsValidationException {
        int min = stringLength.min();
        int max = stringLength.max();

        if (min < 0) {
            throw new KfsValidationException("min can't be negative");
        } else if (max < 0) {
            throw new KfsValidationException("max can't be negative");
        } else if (max < min) {
            throw new KfsValidationException("max should be bigger than min");
        }
    }
}
