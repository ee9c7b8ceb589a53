/*
 * Checks that a Short field value is one of the annotation's allowed ints; initialize must run
 * first to fill the list and resolve the message.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ShortIntArrayValidator implements Validator<In, Short> {
    private List<Integer> values;
    private String message;

    @Override
    public void initialize(String fieldName, In fa) {
        values = new ArrayList<>();
        for (int i : fa.intArr()) {
            values.add(i);
        }
        message = MessageUtils.resolveMessage(fa.message(), fieldName + " must in intArr:" + Arrays.toString(fa.intArr()));
    }

    @Override
    public boolean isValid(Short value) {
        if (value == null) {
            return true;
        }
        // Converted to an Integer because contains uses equals, and a Short never equals an
        // Integer: with allowed values {1, 2, 3}, a short 2 matches only after this conversion.
        Integer finalValue = (int) value;
        return values.contains(finalValue);
    }


    @Override
    public String getMessage() {
        return message;
    }
}
