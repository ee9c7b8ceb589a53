/*
 * Checks a string against the regex from a RegexPattern annotation; validate sets the message each
 * time a check fails.
 */
package unnamed;

import com.huawei.wisesecurity.kfs.exception.KfsValidationException;

public class RegexValidator implements Validator<RegexPattern, String> {
    private String regex;

    private String message;

    @Override
    public void initialize(final String field, final RegexPattern annotation) throws KfsValidationException {
        regex = annotation.regex();
    }

    @Override
    public boolean validate(final String s) {
        // Null fails here, unlike the array and integer validators, which let null pass.
        if (s == null) {
            message = "string is null";
            return false;
        }
        // String.matches needs the whole string to match, e.g. the regex [0-9]+ rejects 12a.
        if (!s.matches(regex)) {
            message = "value is not match";
            return false;
        }
        return true;
    }

    @Override
    public String getMessage() {
        // Null until a check fails; a later success does not clear an earlier failure message.
        return message;
    }
}
