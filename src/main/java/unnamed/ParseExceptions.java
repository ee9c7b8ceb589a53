package unnamed;

import com.huawei.flexiblelayout.parser.ParseException;

/**
 * Makes the exceptions of failed parses.
 */
public final class ParseExceptions {
    private ParseExceptions() {
    }

    public static ParseException create(String message) {
        return new ParseException(message);
    }
}
