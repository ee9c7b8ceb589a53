/*
 * Abstract base that holds one zip4j header signature for subclasses; it is null until
 * setSignature is called.
 */
package unnamed;

import net.lingala.zip4j.headers.HeaderSignature;

public abstract class HeaderSignatureHolder {
    private HeaderSignature signature;

    public HeaderSignature getSignature() {
        return this.signature;
    }

    public void setSignature(HeaderSignature headerSignature) {
        this.signature = headerSignature;
    }
}
