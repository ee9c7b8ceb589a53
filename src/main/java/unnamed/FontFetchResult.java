package unnamed;

/**
 * What a font provider answered: 0 with the font files it offers, 1 when the provider was not
 * found as asked, 2 when it could not be read.
 */
class FontFetchResult {
    static final int STATUS_OK = 0;

    static final int STATUS_WRONG_PROVIDER = 1;

    static final int STATUS_UNEXPECTED_DATA = 2;

    private final int statusCode;

    private final FontFileEntry[] entries;

    FontFetchResult(int statusCode, FontFileEntry[] entries) {
        this.statusCode = statusCode;
        this.entries = entries;
    }

    int getStatusCode() {
        return statusCode;
    }

    FontFileEntry[] getEntries() {
        return entries;
    }
}
