/*
 * Declares an arbitrary-size integer type with two kinds of arithmetic. add, negate, divide and
 * mod return a BigNumber, while addInPlace, multiplyInPlace and copyFrom return nothing. Values
 * convert to a BigInteger, a byte array and a string in a given radix.
 */
package unnamed;

import java.math.BigInteger;

public interface BigNumber {

	public void copyFrom(BigNumber target);

    public BigInteger toBigInteger();

    public BigNumber add(BigNumber bn2) throws RuntimeException;

    public Object clone();

    @Override
    public boolean equals(Object bn2);

    @Override
    public int hashCode();

    public byte[] toByteArray();

    public BigNumber negate() throws ArithmeticException;

    @Override
    public String toString();

    public void addInPlace(BigNumber bn2) throws RuntimeException;

    public boolean isZero();

    public boolean isNegative();

    public String toRadixString(int radix);

    public void multiplyInPlace(BigNumber bn2) throws RuntimeException;

    public BigNumber divide(BigNumber bn2) throws RuntimeException;

    public BigNumber mod(BigNumber bn2) throws RuntimeException;

}
