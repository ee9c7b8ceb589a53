/*
 * Holds an ElGamal public value with its domain parameters, passing false to the superclass.
 * Equality and hashing combine the public value with the superclass's own check, so both must
 * match.
 */
package unnamed;

import java.math.BigInteger;
import org.bouncycastle.crypto.params.ElGamalParameters;

public class PublicKeyParams extends ConstrainedKey {
    private BigInteger publicValue;

    public PublicKeyParams(BigInteger bigInteger, ElGamalParameters domainParameters) {
        super(false, domainParameters);
        this.publicValue = bigInteger;
    }

    @Override // unnamed.ConstrainedKey
    public boolean equals(Object obj) {
        if (obj instanceof PublicKeyParams) {
            return ((PublicKeyParams) obj).getPublicValue().equals(this.publicValue) && super.equals(obj);
        }
        return false;
    }

    public BigInteger getPublicValue() {
        return this.publicValue;
    }

    @Override // unnamed.ConstrainedKey
    public int hashCode() {
        // XORs the public value's hash with the superclass hash, consistent with equals requiring
        // both parts to agree.
        return this.publicValue.hashCode() ^ super.hashCode();
    }
}
