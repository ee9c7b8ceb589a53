/*
 * Extends the library's LocalizedMessage with constructors that pass the resource name, id,
 * optional encoding and optional arguments straight to the superclass. formatMessage adds a
 * locale-only way to read the formatted entry.
 */
package unnamed;

import org.bouncycastle.i18n.LocalizedMessage;

import java.io.UnsupportedEncodingException;
import java.util.Locale;

/**
 * Localized text with a locale-specific accessor.
 */
public class LocalizedFormatException extends LocalizedMessage {

    public LocalizedFormatException(final String resource, final String id) {
        super(resource, id);
    }

    public LocalizedFormatException(final String resource, final String id, final String encoding)
            throws NullPointerException, UnsupportedEncodingException {
        super(resource, id, encoding);
    }

    public LocalizedFormatException(final String resource, final String id, final String encoding,
                                    final Object[] arguments)
            throws NullPointerException, UnsupportedEncodingException {
        super(resource, id, encoding, arguments);
    }

    /**
     * Passes null for both the entry key and the time zone, so the locale is the only input this
     * method supplies to getEntry.
     */
    public String formatMessage(final Locale locale) {
        return getEntry(null, locale, null);
    }

}
