package unnamed;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Null passes; a set value must be one of the annotation's intArr.
 */
public class ByteInArrayValidator implements Validator<In, Byte> {
    private final List<Integer> allowedValues = new ArrayList<>();
    private String message;

    @Override
    public void validate(String fieldName, In annotation) {
        allowedValues.clear();
        for (int allowed : annotation.intArr()) {
            allowedValues.add(allowed);
        }
        message = MessageUtils.buildMessage(annotation.message(),
                fieldName + " must in intArr:" + Arrays.toString(annotation.intArr()));
    }

    @Override
    public boolean isValid(Byte value) {
        if (value == null) {
            return true;
        }
        return allowedValues.contains((int) value);
    }

    @Override
    public String getMessage() {
        return message;
    }
}
