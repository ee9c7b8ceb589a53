/*
 * Pairs a NumericSource with a FieldInfo, answers the StoreProvider queries from them, and uses
 * value equality over both parts.
 */
package unnamed;

import java.math.BigInteger;

class EcDomainParameters implements StoreProvider {
    protected final NumericSource curve;
    protected final FieldInfo fieldInfo;

    EcDomainParameters(NumericSource spec, FieldInfo store) {
        this.curve = spec;
        this.fieldInfo = store;
    }

    @Override
    public int getIndex() {
        return fieldInfo.getDegree();
    }

    @Override
    public int getCount() {
        // The count is the source's count times the field degree: a count of 2 and a degree of 3
        // give 6.
        return curve.getCount() * fieldInfo.getDegree();
    }

    @Override
    public BigInteger getAmount() {
        return curve.getAmount();

    }

    @Override
    public NumericSource getParent() {
        return curve;
    }

    @Override
    public FieldInfo getStore() {
        return fieldInfo;
    }

    @Override
    public boolean equals(Object o) {

        if (this == o) {
            return true;
        }
        if (!(o instanceof EcDomainParameters)) {
            return false;
        }
        EcDomainParameters temp = (EcDomainParameters) o;
        // Any instance of this class or a subclass with equal parts counts as equal; a null part
        // makes equals and hashCode throw NullPointerException.
        return this.curve.equals(temp.curve)
                && this.fieldInfo.equals(temp.fieldInfo);

    }

    @Override
    public int hashCode() {
        // A plain XOR of two equal hashes would be zero; rotating the field hash by 16 bits avoids
        // that cancellation for most values.
        return curve.hashCode() ^ Integer.rotateLeft(fieldInfo.hashCode(), 16);
    }
}
