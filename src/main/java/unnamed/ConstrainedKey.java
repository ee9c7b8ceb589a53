/*
 * Asymmetric key parameter wrapping ElGamal domain parameters, whose equality and hash depend only
 * on those parameters.
 */
package unnamed;

import org.bouncycastle.crypto.params.AsymmetricKeyParameter;
import org.bouncycastle.crypto.params.ElGamalParameters;

public class ConstrainedKey extends AsymmetricKeyParameter {

    private ElGamalParameters keyValue;

    protected ConstrainedKey(boolean cek, ElGamalParameters key) {
        super(cek);
        this.keyValue = key;
    }

    @Override
    public boolean equals(Object o) {
        // Equality ignores the boolean passed to the superclass, so two instances differing only
        // in it compare equal; instances of subclasses also match.
        if (!(o instanceof ConstrainedKey)) {
            return false;
        }
        ConstrainedKey that = (ConstrainedKey) o;

        if (this.keyValue == null) {
            return that.getKeyValue() == null;
        } else {
            return this.keyValue.equals(that.getKeyValue());
        }
    }

    @Override
    public int hashCode() {
        // Null parameters hash to 0, which stays consistent with equals treating two null values
        // as equal.
        return keyValue != null ? keyValue.hashCode() : 0;
    }

    public ElGamalParameters getKeyValue() {
        return keyValue;
    }
}
