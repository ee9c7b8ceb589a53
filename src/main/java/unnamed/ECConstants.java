/*
 * Shared BigInteger constants for zero through four and eight, usable by implementers or by
 * qualified name.
 */
package unnamed;

import java.math.BigInteger;

public interface ECConstants {

    static final BigInteger ZERO = BigInteger.valueOf(0);
    static final BigInteger ONE = BigInteger.valueOf(1);
    static final BigInteger TWO = BigInteger.valueOf(2);
    static final BigInteger THREE = BigInteger.valueOf(3);
    static final BigInteger FOUR = BigInteger.valueOf(4);
    static final BigInteger EIGHT = BigInteger.valueOf(8);
}
