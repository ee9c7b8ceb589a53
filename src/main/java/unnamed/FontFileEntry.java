package unnamed;

import android.net.Uri;

/**
 * One font file that a font provider offers for a query: where to read it and its style, with the
 * provider's result code for it (0 when it can be used).
 */
class FontFileEntry {
    private final Uri uri;

    private final int ttcIndex;

    private final int weight;

    private final boolean italic;

    private final int resultCode;

    FontFileEntry(Uri uri, int ttcIndex, int weight, boolean italic, int resultCode) {
        this.uri = uri;
        this.ttcIndex = ttcIndex;
        this.weight = weight;
        this.italic = italic;
        this.resultCode = resultCode;
    }

    Uri getUri() {
        return uri;
    }

    int getTtcIndex() {
        return ttcIndex;
    }

    int getWeight() {
        return weight;
    }

    boolean isItalic() {
        return italic;
    }

    int getResultCode() {
        return resultCode;
    }
}
