package unnamed;

import java.util.Map;

/**
 * Null passes; a Map that is empty fails.
 */
public class MapNotEmptyValidator implements Validator<NotEmpty, Map> {
    private String message;

    @Override
    public void validate(String fieldName, NotEmpty annotation) {
        message = MessageUtils.buildMessage(annotation, fieldName);
    }

    @Override
    public boolean isValid(Map value) {
        if (value == null) {
            return true;
        }
        return !value.isEmpty();
    }

    @Override
    public String getMessage() {
        return message;
    }
}
