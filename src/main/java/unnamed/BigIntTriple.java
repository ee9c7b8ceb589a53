package unnamed;

import java.math.BigInteger;

/**
 * Immutable holder of three BigInteger values.
 */
public class BigIntTriple {
    /**
     * No setters exist and fields are assigned only in the constructor.
     */
    private BigInteger third;
    private BigInteger first;
    private BigInteger second;

    /**
     * Construct a new Triple object
     *
     * @param m first value
     * @param d second value
     * @param e third value
     */
    public BigIntTriple(BigInteger m, BigInteger d, BigInteger e) {
        this.first = m;
        this.second = d;
        this.third = e;
    }

    public BigInteger getThird() {
        return third;
    }

    public BigInteger getFirst() {
        return first;
    }

    public BigInteger getSecond() {
        return second;
    }

    @Override
    public boolean equals(Object obj) {
        // instanceof also rejects null. Subclass instances can compare equal.
        if(!(obj instanceof BigIntTriple)) {
            return false;
        }

        BigIntTriple other = (BigIntTriple) obj;

        // A null component throws NullPointerException here and in hashCode.
        return third.equals(other.third) && first.equals(other.first) && second.equals(other.second);
    }

    @Override
    public int hashCode() {
        // XOR ignores order, so (a, b, c) and (b, a, c) hash alike. equals still compares by
        // position.
        return (third.hashCode() ^ first.hashCode()) ^ second.hashCode();
    }
}
