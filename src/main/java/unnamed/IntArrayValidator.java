/*
 * Validates that an Integer belongs to the intArr list of an In annotation. initialize copies that
 * list and builds the failure message, so it must run before validate.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class IntArrayValidator implements Validator<In, Integer> {
    private String message;

    private List<Integer> allowedValues;

    @Override
    public void initialize(final String field, final In annotation) {
        allowedValues = new ArrayList<>();
        final int[] values = annotation.intArr();
        for (int value : values) {
            allowedValues.add(value);
        }
        message = MessageUtils.buildMessage(annotation.message(),
                field + " must in intArr:" + Arrays.toString(annotation.intArr()));
    }

    @Override
    public boolean validate(final Integer integer) {
        // Null counts as valid.
        if (integer == null) {
            return true;
        }
        // The boxed contains uses equals, so e.g. 5 matches an intArr of {1, 5}, while 2 does not.
        return allowedValues.contains(integer);
    }

    @Override
    public String getMessage() {
        return message;
    }
}
