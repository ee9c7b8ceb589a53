/*
 * Collects settings for a transfer request through chained setters, each storing one value and
 * returning this. The fields are package-private so other code in the package can read them, and
 * the package-private constructor means instances are created only within the package.
 */
package unnamed;

public class TransferRequestBuilder {
    String title;
    String label;
    String description;
    /**
     * A transfer does not start automatically unless setAutoStart(true) is called; the string
     * fields stay null until set.
     */
    boolean autoStart = false;
    String source;
    String target;
    String mimeType;

    TransferRequestBuilder() {
    }

    public TransferRequestBuilder setTitle(String title) {
        this.title = title;
        return this;
    }

    public TransferRequestBuilder setLabel(String label) {
        this.label = label;
        return this;
    }

    public TransferRequestBuilder setAutoStart(boolean autoStart) {
        this.autoStart = autoStart;
        return this;
    }

    public TransferRequestBuilder setDescription(String description) {
        this.description = description;
        return this;
    }

    public TransferRequestBuilder setSource(String source) {
        this.source = source;
        return this;
    }

    public TransferRequestBuilder setTarget(String target) {
        this.target = target;
        return this;
    }

    public TransferRequestBuilder setMimeType(String mimeType) {
        this.mimeType = mimeType;
        return this;
    }

}
