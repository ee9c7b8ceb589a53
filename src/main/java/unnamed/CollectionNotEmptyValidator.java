package unnamed;

import java.util.Collection;

/**
 * Null passes; a Collection that is empty fails.
 */
public class CollectionNotEmptyValidator implements Validator<NotEmpty, Collection> {
    private String message;

    @Override
    public void validate(String fieldName, NotEmpty annotation) {
        message = MessageUtils.buildMessage(annotation, fieldName);
    }

    @Override
    public boolean isValid(Collection value) {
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
