package unnamed;

import java.util.Arrays;
import java.util.List;

/**
 * Null passes; a set value must be one of the annotation's strArr.
 */
public class StringInArrayValidator implements Validator<In, String> {
    private List<String> allowedValues;
    private String message;

    @Override
    public void validate(String fieldName, In annotation) {
        allowedValues = Arrays.asList(annotation.strArr());
        message = MessageUtils.buildMessage(annotation.message(),
                fieldName + " must in strArr:" + Arrays.toString(annotation.strArr()));
    }

    @Override
    public boolean isValid(String value) {
        if (value == null) {
            return true;
        }
        return allowedValues.contains(value);
    }

    @Override
    public String getMessage() {
        return message;
    }
}
